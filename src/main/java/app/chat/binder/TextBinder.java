/*
 * Passes a text message's body to showPassword. It then shows the avatar only for bot messages and
 * calls one view method chosen by the message's sending status.
 */
package app.chat.binder;

import app.helpcentre.model.TextMessage;
import app.ui.adapter.ItemBinder;
import app.view2.LoginView;

/** A text message: its body, the bot's or the user's bubble, and its sending state. */
public class TextBinder implements ItemBinder<TextMessage, LoginView> {
    @Override
    public void bind(TextMessage message, LoginView view) {
        view.showPassword(message.getBody());
        if (message.isBotMessage()) {
            view.showAvatar();
        } else {
            view.hideAvatar();
        }
        // This is a switch on an enum, so a null status throws a NullPointerException. Any status
        // other than the three listed falls to showTerms. For example, ERROR_SENDING calls
        // showRegister and stops at its break.
        switch (message.getStatus()) {
            case SENDING:
                view.showForgotPassword();
                break;
            case RETRYING:
                view.showSignIn();
                break;
            case ERROR_SENDING:
                view.showRegister();
                break;
            default:
                view.showTerms();
        }
    }
}
