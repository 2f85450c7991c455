/*
 * Typing-indicator message whose text is the bot author prefix, so isBotMessage() returns true for
 * it.
 */
package app.helpcentre.model;

public class BotTypingMessage extends ChatMessage {

    public BotTypingMessage() {
        super(ChatMessage.MessageType.BOT_TYPING_INDICATOR, "justeathelpchatbot");
    }

    @Override public String toString() {
        return "Bot Typing";
    }
}
