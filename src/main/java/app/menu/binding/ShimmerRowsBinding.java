/*
 * Binds a ShimmerLayout root holding four row views, each checked through SingleRootBinding.bind,
 * so every row must be a ConstraintLayout. The row bindings serve only that check and are not
 * kept; the result exposes just the root.
 */
package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvalio.menu.R;
import com.renvalio.widget.ShimmerLayout;

import viewbinding.ViewFinder;

public final class ShimmerRowsBinding {
    @NonNull
    private final ShimmerLayout rootView;

    private ShimmerRowsBinding(@NonNull ShimmerLayout rootView, @NonNull ShimmerLayout root,
                               @NonNull SingleRootBinding row1, @NonNull SingleRootBinding row2,
                               @NonNull SingleRootBinding row3, @NonNull SingleRootBinding row4) {
        this.rootView = rootView;
    }

    @NonNull
    public ShimmerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public ShimmerLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ShimmerRowsBinding bind(@NonNull View rootView) {
        // The root is cast first, so a root that is not a ShimmerLayout throws ClassCastException
        // before any row is looked up.
        ShimmerLayout root = (ShimmerLayout) rootView;

        int id;
        missingId: {
            id = R.id.row1;
            View row1 = ViewFinder.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }
            // Each row is bound right after it is found, so a row of the wrong type throws
            // ClassCastException before the next id is searched; for example, a bad row2 stops the
            // walk before row3 is looked for.
            SingleRootBinding row1Binding = SingleRootBinding.bind(row1);

            id = R.id.row2;
            View row2 = ViewFinder.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }
            SingleRootBinding row2Binding = SingleRootBinding.bind(row2);

            id = R.id.row3;
            View row3 = ViewFinder.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }
            SingleRootBinding row3Binding = SingleRootBinding.bind(row3);

            id = R.id.row4;
            View row4 = ViewFinder.findChildViewById(rootView, id);
            if (row4 == null) {
                break missingId;
            }
            SingleRootBinding row4Binding = SingleRootBinding.bind(row4);

            return new ShimmerRowsBinding((ShimmerLayout) rootView, root, row1Binding, row2Binding,
                    row3Binding, row4Binding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
