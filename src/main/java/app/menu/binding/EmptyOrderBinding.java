/*
 * Binds the empty-basket layout, whose ConstraintLayout root must hold a back button, an icon and
 * two text views, all four found by id before the binding is built. Only the button and the root
 * are kept, each under two names, so the basket code and callers that use the layout names reach
 * the same objects. Callers read the root through the public rootView field, since no getter is
 * declared.
 */
package app.menu.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.menu.R;

import viewbinding.ViewFinder;

public final class EmptyOrderBinding {
    @NonNull
    public final MaterialButton emptyOrderBackToMenuButton;

    @NonNull
    public final ConstraintLayout rootView;

    /** The same views under the names the basket reads. */
    @NonNull
    public final MaterialButton emptyStateBackButton;

    @NonNull
    public final ConstraintLayout emptyStateContent;

    private EmptyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
                              @NonNull MaterialButton emptyOrderBackToMenuButton,
                              @NonNull ImageView emptyOrderIcon,
                              @NonNull MaterialTextView emptyOrderSubTitleTextView,
                              @NonNull MaterialTextView emptyOrderTitleTextView) {
        // bind passes the same cast object as both the first and second argument, so rootView and
        // emptyStateContent end up as one view.
        this.rootView = root;
        this.emptyOrderBackToMenuButton = emptyOrderBackToMenuButton;
        this.emptyStateBackButton = emptyOrderBackToMenuButton;
        this.emptyStateContent = root;
    }

    @NonNull
    public static EmptyOrderBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if every child exists.
        ConstraintLayout root = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.emptyOrderBackToMenuButton;
            MaterialButton emptyOrderBackToMenuButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
            if (emptyOrderBackToMenuButton == null) {
                break missingId;
            }

            id = R.id.emptyOrderIcon;
            ImageView emptyOrderIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (emptyOrderIcon == null) {
                break missingId;
            }

            id = R.id.emptyOrderSubTitleTextView;
            MaterialTextView emptyOrderSubTitleTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (emptyOrderSubTitleTextView == null) {
                break missingId;
            }

            id = R.id.emptyOrderTitleTextView;
            MaterialTextView emptyOrderTitleTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (emptyOrderTitleTextView == null) {
                break missingId;
            }

            return new EmptyOrderBinding((ConstraintLayout) rootView, root, emptyOrderBackToMenuButton,
                    emptyOrderIcon, emptyOrderSubTitleTextView, emptyOrderTitleTextView);
        }
        // id still holds the last value assigned before the break, so the message names the first
        // view missing in lookup order; if only the title is absent, it names
        // emptyOrderTitleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
