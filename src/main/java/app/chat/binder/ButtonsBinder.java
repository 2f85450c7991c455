/*
 * Shows a bot message's option buttons. The view's card is hidden and the message's button style
 * is passed to showStep before any button is shown. Then showCard is called once per button with
 * its title, type and value.
 */
package app.chat.binder;

import app.helpcentre.model.ButtonsMessage;
import app.ui.adapter.ItemBinder;
import app.view2.PaymentView;
import bot.message.CardAction;

/** The bot's option buttons, in the message's button style. */
public class ButtonsBinder implements ItemBinder<ButtonsMessage, PaymentView> {
    @Override
    public void bind(ButtonsMessage message, PaymentView view) {
        view.hideCard();
        view.showStep(message.getButtonStyle());
        // With a null or empty button list, only the hidden card and the style step remain.
        if (message.getButtons() != null) {
            for (CardAction button : message.getButtons()) {
                view.showCard(button.getTitle(), button.getType(), button.getValue());
            }
        }
    }
}
