/*
 * Base type for help-centre chat entries. Each one has a fixed MessageType, a mutable delivery
 * status, a shown flag, and a text that TextMessage uses for the author and other subclasses for
 * message text. getStatus() maps an unset status to UNKNOWN, getPriority() returns 0 unless
 * overridden, and isBotMessage() tests whether the text starts with the bot author prefix.
 */
package app.helpcentre.model;

public abstract class ChatMessage {


    private final MessageType type;
    private MessageStatus status;
    private boolean shown;
    private String text;

    public ChatMessage(MessageType type, String text) {
        this.type = type;
        this.text = text;
    }

    public enum MessageStatus {SENDING, SENT, ERROR_SENDING, RETRYING, UNKNOWN}

    public enum MessageType {CAROUSSEL, RECEIPT, TEXT, COMPLEX_IMAGE, BUTTONS_CAROUSEL,
        BUTTONS_FLOWLAYOUT, BOT_TYPING_INDICATOR, TRANSFER_TO_ZOPIM, CARD_THUMBNAIL,
        CARD_EMPTY_ORDER, CARD_ORDER, CARD_PHONE_CALL}

    /**
     * Weight of this message; subclasses may override it.
     * @return the priority, 0 by default
     */
    public int getPriority() {
        return 0;
    }

    public boolean isShown() {
        return shown;
    }

    public String getText() {
        return text;
    }

    public MessageStatus getStatus() {
        return status == null ? MessageStatus.UNKNOWN : status;
    }

    public MessageType getType() {
        return type;
    }

    public boolean isBotMessage() {
        // Throws NullPointerException if text is null. For a TextMessage this tests the author id.
        return text.startsWith("justeathelpchatbot");
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }
}
