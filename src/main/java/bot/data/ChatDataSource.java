/*
 * Declares a single contract for the bot conversation's stores. It has synchronous getters and
 * setters for the token, the user id and the locale, and writes of a single message or of message
 * lists. RxJava Observables deliver the session, the state and the accounts, as well as the
 * results of sending an item, an order event or a user-data deletion.
 */
package bot.data;

import bot.message.Conversation;
import bot.message.ConversationEvent;
import bot.message.DeleteUserDataMessage;
import bot.message.Message;
import bot.message.MessageSet;
import io.reactivex.Observable;

import java.util.List;

/**
 * A store of the bot conversation: the remote one (GarmeFenRemoteDataSource), the in-memory one
 * (WatermarkCache) and the repository over both (SessionRepository).
 */
public interface ChatDataSource {
    void clearAll();

    boolean isLoggedIn();

    Observable<MessageSet> observeState();

    String getToken();

    Observable<Conversation> observeAccounts();

    void storeItem(Message message);

    Observable<Message> fetchItems(DeleteUserDataMessage message);

    Observable<MessageSet> observeSession();

    void saveItems(List<Message> items);

    void cacheItems(List<Message> items);

    void setToken(String conversationId);

    void setUserId(String watermark);

    String getUserId();

    void refresh();

    void setLocale(String token);

    Observable<ConversationEvent> submitOrder(ConversationEvent event);

    Observable<Message> submitItem(Message message);
}
