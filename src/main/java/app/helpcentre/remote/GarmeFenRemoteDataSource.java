/*
 * Remote ChatDataSource that keeps a single process-wide instance holding the current conversation
 * id, a message cursor and a token-bound BotApi. It forwards conversation calls to that API as
 * RxJava Observables. observeAccounts() starts a conversation through the BotApi given at
 * construction, while sending messages, events and clear-data requests, and fetching messages, all
 * go through the API built by setLocale(). setLocale() and setToken() must therefore run first.
 * storeItem(), saveItems(), cacheItems(), refresh() and observeState() always throw
 * IllegalStateException, and clearAll() resets to no conversation, cursor "0" and no active API.
 */
package app.helpcentre.remote;

import android.text.TextUtils;

import app.accessibility.Preconditions2;
import bot.data.ChatDataSource;

import bot.message.Conversation;
import bot.message.ConversationEvent;
import bot.message.DeleteUserDataMessage;
import bot.message.Message;
import bot.message.MessageSet;

import com.renvalio.helpcentre.network.BotApi;
import com.renvalio.helpcentre.network.BotApiFactory;

import java.util.List;

import io.reactivex.Observable;

public class GarmeFenRemoteDataSource implements ChatDataSource {
    private static GarmeFenRemoteDataSource instance;

    private final BotApiFactory botApiFactory;
    private final BotApi botApi;

    private BotApi activeBotApi;
    private String conversationId;
    /**
     * Starts at "0" and clearAll() puts it back there. setUserId() and getUserId() write and read
     * it, and observeSession() sends it with the conversation id.
     */
    private String messageCursor = "0";

    private GarmeFenRemoteDataSource(BotApiFactory botApiFactory, BotApi botApi) {
        this.botApiFactory = botApiFactory;
        this.botApi = botApi;
    }

    /**
     * The arguments matter only on the first call. Later calls return the existing instance and
     * ignore the factory and API passed in.
     */
    public static GarmeFenRemoteDataSource getInstance(BotApiFactory botApiFactory, BotApi botApi) {
        if (instance == null) {
            instance = new GarmeFenRemoteDataSource(botApiFactory, botApi);
        }
        return instance;
    }

    @Override public void clearAll() {
        conversationId = null;
        messageCursor = "0";
        activeBotApi = null;
    }

    @Override public boolean isLoggedIn() {
        // True once setToken() has stored a non-empty id; null or empty, including after
        // clearAll(), reads as logged out.
        return !TextUtils.isEmpty(conversationId);
    }

    @Override public Observable<MessageSet> observeState() {
        throw new IllegalStateException("Can't get local messages on remote source");
    }

    @Override public String getToken() {
        return conversationId;
    }

    @Override public void storeItem(Message message) {
        throw new IllegalStateException("Can't save message on remote source");
    }

    @Override public Observable<Conversation> observeAccounts() {
        // Uses the constructor's botApi rather than activeBotApi, so this works before setLocale()
        // has run.
        return botApi.initConversation();
    }

    @Override public Observable<Message> fetchItems(DeleteUserDataMessage message) {
        return activeBotApi.sendClearUserData(conversationId, message);
    }

    @Override public Observable<MessageSet> observeSession() {
        // Only this method checks conversationId before the call; the other send methods pass it
        // as it stands.
        Preconditions2.checkNotNull(conversationId, "Conversation Id not set");
        return activeBotApi.getMessages(conversationId, messageCursor);
    }

    @Override public void saveItems(List<Message> messages) {
        throw new IllegalStateException("Can't save message on remote source");
    }

    @Override public void cacheItems(List<Message> messages) {
        throw new IllegalStateException("Can't remove message on remote source");
    }

    @Override public void setToken(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override public void setUserId(String messageCursor) {
        this.messageCursor = messageCursor;
    }

    @Override public String getUserId() {
        return messageCursor;
    }

    @Override public void refresh() {
        throw new IllegalStateException("Can't remove message on remote source");
    }

    @Override public void setLocale(String botApiToken) {
        // Replaces the active API with one bound to the given token. Every call that uses
        // activeBotApi needs this to have run since the last clearAll().
        activeBotApi = botApiFactory.createBotApiWithToken(botApiToken);
    }

    @Override public Observable<ConversationEvent> submitOrder(ConversationEvent event) {
        return activeBotApi.sendEvent(conversationId, event);
    }

    @Override public Observable<Message> submitItem(Message message) {
        return activeBotApi.sendMessage(conversationId, message);
    }
}
