/*
 * Wraps a root view that must itself be a BasketTray, with no child lookups. bind rejects a null
 * root with a NullPointerException whose message is "rootView", and any other view type fails the
 * cast with ClassCastException.
 */
package app.menu.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvalio.menu.ui.widget.BasketTray;

public final class BasketTrayBinding2 {
    @NonNull
    private final BasketTray rootView;

    private BasketTrayBinding2(@NonNull BasketTray rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public BasketTray getRootView() {
        return rootView;
    }

    /** The root as view bindings name it (binding.root). */
    @NonNull
    public BasketTray getRoot() {
        return rootView;
    }

    @NonNull
    public static BasketTrayBinding2 bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BasketTrayBinding2((BasketTray) rootView);
    }
}
