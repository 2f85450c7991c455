/*
 * Chat message holding attachments shown as a carousel. toString() reports only the item count, so
 * the list must be non-null when it is called.
 */
package app.helpcentre.model;

import bot.message.Attachment;

import java.util.List;

public class CarouselMessage extends ChatMessage {
    private final List<Attachment> items;

    public CarouselMessage(String text, List<Attachment> items) {
        super(MessageType.CAROUSSEL, text);
        this.items = items;
    }

    public List<Attachment> getItems() {
        return items;
    }

    @Override public String toString() {
        return "Carousel: " + items.size();
    }
}
