/*
 * Static setters that fill public fields of an ItemSelector with its button presenter, event
 * consumer, image loader, item binder, performance tracker and two view-model factories. Each call
 * is one assignment with no null check, so a later call for the same field replaces the earlier
 * value. Until its setter runs, a field keeps whatever the selector held before.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.basket.DisplayItemSelectorFactory;
import app.basket.MenuViewModelFactory;
import basket.view.BasketItemBinder;
import basket.view.ItemSelectorButtonPresenter;
import app.imageloading.ImageLoader;
import app.menu.dialogs.PerformanceTracker;
import com.renvalio.menu.ui.ItemSelector;

public final class ItemSelectorInjector {

    public static void setButtonsBinder(ItemSelector itemSelector, ItemSelectorButtonPresenter itemSelectorButtonPresenter) {
        itemSelector.buttonsBinder = itemSelectorButtonPresenter;
    }

    public static void setEventLogger(ItemSelector itemSelector, EventConsumer eventConsumer) {
        itemSelector.eventLogger = eventConsumer;
    }

    public static void setImageLoader(ItemSelector itemSelector, ImageLoader imageLoader) {
        itemSelector.imageLoader = imageLoader;
    }

    /**
     * The item selector binder field takes a BasketItemBinder from the basket.view package, not
     * the BasketItemLineBinder given to basket fragment rows.
     */
    public static void setItemSelectorBinder(ItemSelector itemSelector, BasketItemBinder basketItemBinder) {
        itemSelector.itemSelectorBinder = basketItemBinder;
    }

    public static void setMenuViewModelFactory(ItemSelector itemSelector, MenuViewModelFactory menuViewModelFactory) {
        itemSelector.menuViewModelFactory = menuViewModelFactory;
    }

    public static void setPerformanceTracker(ItemSelector itemSelector, PerformanceTracker performanceTracker) {
        itemSelector.performanceTracker = performanceTracker;
    }

    public static void setViewModelFactory(ItemSelector itemSelector, DisplayItemSelectorFactory displayItemSelectorFactory) {
        itemSelector.viewModelFactory = displayItemSelectorFactory;
    }

}
