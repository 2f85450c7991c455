/*
 * Builds LogContext records for bot conversation events: each factory makes a fresh LogContext,
 * tags it with Module "Bot" and the conversation id, then adds its own keys.
 */
package app.analytics2;

import app.logging.event.LogContext;

public class BotEventFactory extends LogContext {
    /**
     * Sets only the three keys Module, conversation_id and status.
     */
    public static LogContext createStatusEvent(final String id,  final String status){
        final LogContext context = new LogContext();
        context.getValues().put("Module", "Bot");
        context.getValues().put("conversation_id", id);
        context.getValues().put("status", status);
        return context;
    }

    /**
     * The size is stored as text, so a transcript of 3 items gives item_count "3".
     */
    public static LogContext createTranscriptEvent(final String conversationId, final String watermarkId,
                                                   final String transcript, final int size){
        final LogContext context = new LogContext();
        context.getValues().put("Module", "Bot");
        context.getValues().put("conversation_id", conversationId);
        context.getValues().put("watermark", watermarkId);
        context.getValues().put("transcript", transcript);
        context.getValues().put("item_count", String.valueOf(size));
        return context;
    }
}
