/*
 * Chat message wrapping one image attachment. getImageUrl() and toString() read the attachment's
 * content URL on each call, so the attachment must not be null.
 */
package app.helpcentre.model;

import bot.message.Attachment;

public class ComplexImageMessage extends ChatMessage {
    private Attachment image;

    public ComplexImageMessage(String text, Attachment image) {
        super(MessageType.COMPLEX_IMAGE, text);
        this.image = image;
    }

    public String getImageUrl() {
        return image.getContentUrl();
    }

    @Override public String toString() {
        return "Complex image shown: " + getImageUrl();
    }
}
