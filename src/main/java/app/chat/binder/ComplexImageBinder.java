/*
 * Shows the avatar on the ErrorView2, then passes the message's image URL to showErrorMessage.
 */
package app.chat.binder;

import app.helpcentre.model.ComplexImageMessage;
import app.ui.adapter.ItemBinder;
import app.view2.ErrorView2;

/** An image card from the bot. */
public class ComplexImageBinder implements ItemBinder<ComplexImageMessage, ErrorView2> {
    @Override
    public void bind(ComplexImageMessage message, ErrorView2 view) {
        view.showAvatar();
        view.showErrorMessage(message.getImageUrl());
    }
}
