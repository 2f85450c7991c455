/*
 * Extends the message row with what a carousel needs: filling it with cards, refreshing them,
 * enabling it, and resetting it.
 */
package app.view2;

import bot.message.Attachment;
import java.util.List;

/**
 * A carousel of bot cards.
 */
public interface BasketView extends BaseView {
    void showBasketItems(List<Attachment> attachments);

    void refreshItems();

    void setEnabled(boolean enabled);

    void reset();
}
