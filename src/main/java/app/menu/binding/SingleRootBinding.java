/*
 * Checks that a view is non-null and a ConstraintLayout, throwing NullPointerException or
 * ClassCastException otherwise; the returned binding holds no reference to the view.
 */
package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SingleRootBinding {
    private SingleRootBinding(@NonNull ConstraintLayout rootView) {
    }

    @NonNull
    public static SingleRootBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SingleRootBinding((ConstraintLayout) rootView);
    }
}
