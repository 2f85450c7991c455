package app.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import chat.ChatDataSource;

import bot.message.Conversation;
import bot.message.ConversationEvent;
import bot.message.DeleteUserDataMessage;
import bot.message.Message;
import bot.message.MessageSet;

import oa0.n_2;

/**
 * Process-wide singleton. The watermark is null until setWatermark or clear is called, and clear
 * resets it to "0".
 */
public class WatermarkCache implements ChatDataSource {
    private static final int CACHE_SIZE_LIMIT = 20;

    private final k.a_2<String, Message> pages = new k.a_2<>(CACHE_SIZE_LIMIT);
    private String watermark;
    /**
     * Starts empty, so removeLocalWatermark does nothing before the first accepted message.
     */
    private String lastKey = "";
    private static WatermarkCache instance;

    private WatermarkCache() {}

    public static WatermarkCache getInstance(){
        if (instance == null)
            instance = new WatermarkCache();
        return instance;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void clear() {
        watermark = "0";
        pages.c();
    }

    @Override
    public n_2<MessageSet> getMessages() {
        return n_2.c0(new MessageSet(new ArrayList<>(pages.i().values()), watermark));
    }

    @Override
    public String getConversationId() {
        // Only the message-list and watermark members are backed here; the others throw if called.
        throw new IllegalStateException("Unused");
    }

    @Override
    public n_2<Conversation> getConversation() {
        throw new IllegalStateException("Unused");
    }

    @Override
    public void addMessage(Message message) {
        // Messages with a null or empty id are ignored, and lastKey changes only when this whole
        // check passes.
        if (!TextUtils.isEmpty(message.getId()) && pages.d(message.getId()) == null) {
            pages.e(message.getId(), message);
            lastKey = message.getId();
        }
    }

    @Override
    public n_2<Message> deleteUserData(DeleteUserDataMessage deleteMessage) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public n_2<MessageSet> fetchMessages() {
        throw new IllegalStateException("Unused");
    }

    @Override
    public void addMessages(List<Message> messages) {
        for (Message message : messages)
            addMessage(message);
    }

    @Override
    public void removeMessages(List<Message> messages) {
        for (Message message : messages)
            pages.f(message.getId());
    }

    @Override
    public void setConversationId(String value) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    @Override
    public String getWatermark() {
        return watermark;
    }

    // Drops the most recently added entry when it is a local watermark placeholder.
    @Override
    public void removeLocalWatermark() {
        // lastKey is not cleared here or in removeMessages, so a repeat call targets the same key
        // again.
        if (lastKey.startsWith("LOCAL_WATERMARK")) {
            pages.f(lastKey);
        }
    }

    @Override
    public void deleteMessage(String value) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public n_2<ConversationEvent> sendEvent(ConversationEvent event) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public n_2<Message> sendMessage(Message message) {
        throw new IllegalStateException("Unused");
    }
}
