/*
 * Static setters that place an image loader and two view-model factories into public fields of a
 * FreeItemFragment, each by a single assignment that overwrites any earlier value.
 */
package app.basket.ui2;

import app.basket.MenuViewModelFactory;
import app.basket.FreeItemViewModelFactory;
import app.imageloading.ImageLoader;
import com.renvalio.menu.ui.FreeItemFragment;

public final class FreeItemFragmentInjector {

    public static void setImageLoader(FreeItemFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

    public static void setMenuViewModelFactory(FreeItemFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setViewModelFactory(FreeItemFragment fragment, FreeItemViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

}
