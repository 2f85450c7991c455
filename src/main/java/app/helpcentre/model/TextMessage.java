/*
 * Text chat message whose base text holds the author id, so getText() and isBotMessage() work on
 * the author. The message content itself is kept in body.
 */
package app.helpcentre.model;

import bot.message.Message;

public class TextMessage extends ChatMessage {
    private String body;

    public TextMessage(String author, String body) {
        super(MessageType.TEXT, author);
        this.body = body;
    }

    public TextMessage(Message message) {
        // Takes the author from the sender's id and the body from the message text.
        super(MessageType.TEXT, message.getFrom().getId());
        this.body = message.getText();
    }

    public String getBody() {
        return body;
    }

    @Override public String toString() {
        return getBody();
    }
}
