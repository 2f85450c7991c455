/*
 * Keeps up to 20 chat messages in memory, keyed by message id, along with a single watermark
 * string, and exposes them through the ChatDataSource interface as a process-wide singleton.
 * Messages enter through storeItem or saveItems and leave through cacheItems, refresh, clearAll or
 * LRU eviction. observeState reads the stored values and the watermark together. The watermark is
 * set through setUserId and read through getUserId. Operations outside this message-and-watermark
 * role throw IllegalStateException.
 */
package app.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import bot.data.ChatDataSource;

import bot.message.Conversation;
import bot.message.ConversationEvent;
import bot.message.DeleteUserDataMessage;
import bot.message.Message;
import bot.message.MessageSet;

import io.reactivex.Observable;

public class WatermarkCache implements ChatDataSource {
    /**
     * Once 20 entries are held, storing another evicts the least recently used one.
     */
    private static final int CACHE_SIZE_LIMIT = 20;

    private final androidx.collection.LruCache<String, Message> pages = new androidx.collection.LruCache<>(CACHE_SIZE_LIMIT);
    /**
     * Null until clearAll or setUserId assigns it, so observeState can emit a null watermark
     * before either is called.
     */
    private String watermark;
    /**
     * Starts empty so that refresh does nothing before the first successful storeItem; clearAll
     * does not reset it.
     */
    private String lastKey = "";
    private static WatermarkCache instance;

    private WatermarkCache() {}

    /**
     * Lazily creates the one shared instance on first call; every later call returns that same
     * object.
     */
    public static WatermarkCache getInstance(){
        if (instance == null)
            instance = new WatermarkCache();
        return instance;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void clearAll() {
        // Leaves lastKey untouched, so a later refresh may try to remove an entry that is already
        // gone, which is harmless.
        watermark = "0";
        pages.evictAll();
    }

    @Override
    public Observable<MessageSet> observeState() {
        // Emits one MessageSet built from a copy of the current values and then completes, so
        // later stores or removals are not seen by subscribers.
        return Observable.just(new MessageSet(new ArrayList<>(pages.snapshot().values()), watermark));
    }

    @Override
    public String getToken() {
        // Unsupported by this in-memory source; callers reaching it get an exception rather than a
        // default value.
        throw new IllegalStateException("Unused");
    }

    @Override
    public Observable<Conversation> observeAccounts() {
        throw new IllegalStateException("Unused");
    }

    @Override
    public void storeItem(Message message) {
        // Ignores empty ids, and ignores a duplicate id so the first stored message wins; the
        // lookup does move an existing entry to most recently used, which delays its eviction.
        if (!TextUtils.isEmpty(message.getId()) && pages.get(message.getId()) == null) {
            pages.put(message.getId(), message);
            lastKey = message.getId();
        }
    }

    @Override
    public Observable<Message> fetchItems(DeleteUserDataMessage deleteMessage) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public Observable<MessageSet> observeSession() {
        throw new IllegalStateException("Unused");
    }

    @Override
    public void saveItems(List<Message> messages) {
        // Applies the storeItem rules to each message in list order, so duplicates within the list
        // after the first are dropped.
        for (Message message : messages)
            storeItem(message);
    }

    @Override
    public void cacheItems(List<Message> messages) {
        // Removes each message by id; ids that are not present are skipped silently.
        for (Message message : messages)
            pages.remove(message.getId());
    }

    @Override
    public void setToken(String value) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public void setUserId(String watermark) {
        // Stores the given value as the watermark rather than as a user identifier; getUserId
        // returns it unchanged.
        this.watermark = watermark;
    }

    @Override
    public String getUserId() {
        return watermark;
    }

    // Drops the most recently added entry when it is a local watermark placeholder.
    @Override
    public void refresh() {
        // lastKey is only set by storeItem, so if that entry was already evicted or removed, the
        // remove finds nothing and no other entry is touched.
        if (lastKey.startsWith("LOCAL_WATERMARK")) {
            pages.remove(lastKey);
        }
    }

    @Override
    public void setLocale(String value) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public Observable<ConversationEvent> submitOrder(ConversationEvent event) {
        throw new IllegalStateException("Unused");
    }

    @Override
    public Observable<Message> submitItem(Message message) {
        throw new IllegalStateException("Unused");
    }
}
