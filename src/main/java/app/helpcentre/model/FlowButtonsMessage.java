/*
 * Buttons message typed BUTTONS_FLOWLAYOUT. It keeps ButtonsMessage's list handling but switches
 * to the secondary on-white button style.
 */
package app.helpcentre.model;

import bot.message.CardAction;

import com.renvalio.app.design.R;

import java.util.List;

public class FlowButtonsMessage extends ButtonsMessage {

    public FlowButtonsMessage(String text, List<CardAction> buttons) {
        super(ChatMessage.MessageType.BUTTONS_FLOWLAYOUT, text, buttons);
    }

    @Override public int getButtonStyle() {
        return R.style.Button_Secondary_OnWhite;
    }
}
