/*
 * Binds the empty-search layout by finding a back button, an icon and two text views inside a
 * ConstraintLayout root. It returns the button and the root under both their layout names and the
 * names the search screen uses. A missing child stops the lookup chain and raises a
 * NullPointerException naming that id, so a binding is returned only when every required child is
 * present.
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

public final class EmptySearchBinding {
    @NonNull
    public final MaterialButton emptySearchBackToMenuButton;

    @NonNull
    public final ConstraintLayout rootView;

    /** The back-to-menu button and the root, under the names the search screen reads. */
    @NonNull
    public final MaterialButton closeButton;

    @NonNull
    public final ConstraintLayout emptyState;

    private EmptySearchBinding(@NonNull ConstraintLayout rootView,
                               @NonNull MaterialButton emptySearchBackToMenuButton,
                               @NonNull ConstraintLayout root,
                               @NonNull ImageView emptySearchIcon,
                               @NonNull MaterialTextView emptySearchSubTitleTextView,
                               @NonNull MaterialTextView emptySearchTitleTextView) {
        this.emptySearchBackToMenuButton = emptySearchBackToMenuButton;
        // rootView and emptyState both receive the cast root, so a visibility change made through
        // one is seen through the other because they are the same view.
        this.rootView = root;
        this.closeButton = emptySearchBackToMenuButton;
        this.emptyState = root;
    }

    @NonNull
    public static EmptySearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emptySearchBackToMenuButton;
            MaterialButton emptySearchBackToMenuButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
            if (emptySearchBackToMenuButton == null) {
                break missingId;
            }

            // The cast happens only after the button is found, so a non-ConstraintLayout root that
            // lacks the button fails with the missing-id exception rather than ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.emptySearchIcon;
            ImageView emptySearchIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (emptySearchIcon == null) {
                break missingId;
            }

            id = R.id.emptySearchSubTitleTextView;
            MaterialTextView emptySearchSubTitleTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (emptySearchSubTitleTextView == null) {
                break missingId;
            }

            id = R.id.emptySearchTitleTextView;
            MaterialTextView emptySearchTitleTextView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
            if (emptySearchTitleTextView == null) {
                break missingId;
            }

            return new EmptySearchBinding((ConstraintLayout) rootView, emptySearchBackToMenuButton, root,
                    emptySearchIcon, emptySearchSubTitleTextView, emptySearchTitleTextView);
        }
        // getResourceName turns the failing id into its full resource name for the message;
        // control reaches here only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
