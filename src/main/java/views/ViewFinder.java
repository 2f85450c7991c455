package views;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** Finds a view by id below a binding's root, as the generated bindings do. */
public final class ViewFinder {

    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The same lookup under the name the checkout bindings use. */
    @Nullable
    public static <T extends View> T findViewById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
