/*
 * Fills a BasketView from a carousel message in a fixed order: show the avatar, reset the view,
 * pass the message's items to showBasketItems, then call refreshItems.
 */
package app.chat.binder;

import app.helpcentre.model.CarouselMessage;
import app.ui.adapter.ItemBinder;
import app.view2.BasketView;

/** A carousel of cards from the bot. */
public class CarouselBinder implements ItemBinder<CarouselMessage, BasketView> {
    @Override
    public void bind(CarouselMessage message, BasketView view) {
        view.showAvatar();
        view.reset();
        view.showBasketItems(message.getItems());
        view.refreshItems();
    }
}
