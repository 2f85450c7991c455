/*
 * Chat message carrying a list of card actions shown as buttons. The two-argument constructor
 * types it BUTTONS_CAROUSEL with the primary style, and the three-argument one lets a subclass
 * such as FlowButtonsMessage choose its own type.
 */
package app.helpcentre.model;

import android.text.TextUtils;

import bot.message.CardAction;

import com.renvalio.app.design.R;

import java.util.List;

public class ButtonsMessage extends ChatMessage {
    private final List<CardAction> buttons;

    public ButtonsMessage(String text, List<CardAction> buttons) {
        super(MessageType.BUTTONS_CAROUSEL, text);
        this.buttons = buttons;
    }

    public ButtonsMessage(MessageType type, String text, List<CardAction> buttons) {
        super(type, text);
        this.buttons = buttons;
    }

    public int getButtonStyle() {
        return R.style.Button_Primary;
    }

    public List<CardAction> getButtons() {
        return buttons;
    }

    @Override public String toString() {
        // TextUtils.join calls toString() on each action, so the list must be non-null here.
        return "Buttons: " + TextUtils.join(", ", buttons);
    }
}
