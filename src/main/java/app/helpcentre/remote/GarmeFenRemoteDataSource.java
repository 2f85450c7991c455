package app.helpcentre.remote;

import android.text.TextUtils;

import app.accessibility.Preconditions2;
import app.helpcentre.data.ChatDataSource;

import bot.message.Conversation;
import bot.message.ConversationEvent;
import bot.message.DeleteUserDataMessage;
import bot.message.Message;
import bot.message.MessageSet;

import com.renvalio.helpcentre.network.BotApi;
import com.renvalio.helpcentre.network.BotApiFactory;

import java.util.List;

import oa0.n_2;

/**
 * Remote-only ChatDataSource: the local storage operations throw IllegalStateException.
 */
public class GarmeFenRemoteDataSource implements ChatDataSource {
    /**
     * Lazily created, process-wide single instance.
     */
    private static GarmeFenRemoteDataSource instance;

    private final BotApiFactory botApiFactory;
    private final BotApi botApi;

    /**
     * Null until selectBotApi() is called and again after reset(); clearUserData, getMessages,
     * sendEvent and sendMessage call through it.
     */
    private BotApi activeBotApi;
    private String conversationId;
    /**
     * "0" is both the initial cursor and the value reset() restores.
     */
    private String messageCursor = "0";

    private GarmeFenRemoteDataSource(BotApiFactory botApiFactory, BotApi botApi) {
        this.botApiFactory = botApiFactory;
        this.botApi = botApi;
    }

    /**
     * Arguments are used only on the first call; later calls return the existing instance and
     * ignore them.
     */
    public static GarmeFenRemoteDataSource getInstance(BotApiFactory botApiFactory, BotApi botApi) {
        if (instance == null) {
            instance = new GarmeFenRemoteDataSource(botApiFactory, botApi);
        }
        return instance;
    }

    /**
     * Clears conversation state but keeps the singleton and the fixed botApi.
     */
    @Override public void reset() {
        conversationId = null;
        messageCursor = "0";
        activeBotApi = null;
    }

    @Override public boolean hasConversationId() {
        // False for both null and empty ids.
        return !TextUtils.isEmpty(conversationId);
    }

    @Override public n_2<MessageSet> getLocalMessages() {
        throw new IllegalStateException("Can't get local messages on remote source");
    }

    @Override public String getConversationId() {
        return conversationId;
    }

    @Override public void saveMessage(Message message) {
        throw new IllegalStateException("Can't save message on remote source");
    }

    /**
     * Uses the fixed botApi, not the token-selected one, so it works before selectBotApi().
     */
    @Override public n_2<Conversation> startConversation() {
        return botApi.initConversation();
    }

    @Override public n_2<Message> clearUserData(DeleteUserDataMessage message) {
        return activeBotApi.sendClearUserData(conversationId, message);
    }

    @Override public n_2<MessageSet> getMessages() {
        // Only this call checks conversationId; the other senders pass it as currently set.
        Preconditions2.checkNotNull(conversationId, "Conversation Id not set");
        return activeBotApi.getMessages(conversationId, messageCursor);
    }

    @Override public void saveMessages(List<Message> messages) {
        throw new IllegalStateException("Can't save message on remote source");
    }

    @Override public void removeMessages(List<Message> messages) {
        throw new IllegalStateException("Can't remove message on remote source");
    }

    @Override public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override public void setMessageCursor(String messageCursor) {
        this.messageCursor = messageCursor;
    }

    @Override public String getMessageCursor() {
        return messageCursor;
    }

    @Override public void removeMessage() {
        throw new IllegalStateException("Can't remove message on remote source");
    }

    @Override public void selectBotApi(String botApiToken) {
        // Each call replaces the active API with a new one built for the given token.
        activeBotApi = botApiFactory.createBotApiWithToken(botApiToken);
    }

    @Override public n_2<ConversationEvent> sendEvent(ConversationEvent event) {
        return activeBotApi.sendEvent(conversationId, event);
    }

    @Override public n_2<Message> sendMessage(Message message) {
        return activeBotApi.sendMessage(conversationId, message);
    }
}
