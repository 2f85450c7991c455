package viewbinding;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View lookup for the generated view bindings: the view with the id among the root's children,
 * or null.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findView(View rootView, @IdRes int id) {
        return findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findViewById(View rootView, @IdRes int id) {
        return findChildViewById(rootView, id);
    }
}
