/*
 * Adds the receipt fields to the message row. The parameter names show which value each setter
 * takes; showCuisine, for example, receives the subtotal.
 */
package app.view2;

import bot.message.ReceiptItem;

/** A receipt card of the bot chat. */
public interface MenuView extends BaseView {
    void showLink(String header);

    void showTag(String orderNumber);

    void setIcon(String url);

    void hideMenu();

    void showOffer(ReceiptItem item);

    void showCuisine(String subtotal);

    void showRestaurant(String discount);

    void showList();

    void showBanner(String deliveryFee);

    void hideBanner();

    void showHeader(String total);
}
