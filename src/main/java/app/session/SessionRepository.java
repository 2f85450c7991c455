/*
 * Splits one ChatDataSource interface across two stores. Token, login state, account and session
 * streams, fetching, locale and submissions go to the primary store; message storage, state
 * observation and refresh go to the secondary; clearing and setting the user id touch both. A
 * single shared instance is created lazily and kept until clearInstance. Observing sessions also
 * copies each emitted set's activities into the secondary store and adopts its watermark as the
 * user id.
 */
package app.session;

import bot.data.ChatDataSource;

import bot.message.ConversationEvent;
import bot.message.Conversation;
import bot.message.DeleteUserDataMessage;
import bot.message.Message;
import bot.message.MessageSet;

import io.reactivex.Observable;

import java.util.List;

public class SessionRepository implements ChatDataSource {

  private static SessionRepository instance;
  private final ChatDataSource     primaryStore;
  private final ChatDataSource     secondaryStore;

  private SessionRepository(ChatDataSource primaryStore,
                            ChatDataSource secondaryStore) {
    this.primaryStore = primaryStore;
    this.secondaryStore = secondaryStore;
  }

  /**
   * The arguments are used only on the first call; later calls return the existing instance and
   * ignore them until clearInstance resets it.
   */
  public static SessionRepository getInstance(final ChatDataSource primaryStore, final
  ChatDataSource secondaryStore) {
    if (null == SessionRepository.instance)
      SessionRepository.instance = new SessionRepository(primaryStore,
                                                        secondaryStore);
    return SessionRepository.instance;
  }

  private void handleSession(final MessageSet messageSet)
    throws Exception {
    secondaryStore.saveItems(messageSet.getActivities());
    // The watermark is stored as the user id in both stores through setUserId.
    setUserId(messageSet.getWatermark());
  }

  /**
   * Empties both stores before dropping the reference, so the next getInstance builds a repository
   * from the stores it is then given.
   */
  public static void clearInstance() {
    if (null != SessionRepository.instance) {
      SessionRepository.instance.clearAll();
      SessionRepository.instance = null;
    }
  }

  @Override public void clearAll() {
    this.primaryStore.clearAll();
    this.secondaryStore.clearAll();
  }

  @Override public boolean isLoggedIn() {
    return this.primaryStore.isLoggedIn();
  }

  @Override public Observable<MessageSet> observeState() {
    return this.secondaryStore.observeState();
  }

  @Override public String getToken() {
    return this.primaryStore.getToken();
  }

  @Override public Observable<Conversation> observeAccounts() {
    return this.primaryStore.observeAccounts();
  }

  @Override public void storeItem(final Message message) {
    this.secondaryStore.storeItem(message);
  }

  @Override public Observable<Message> fetchItems(final DeleteUserDataMessage message) {
    return this.primaryStore.fetchItems(message);
  }

  @Override public Observable<MessageSet> observeSession() {
    // handleSession runs for each emission before subscribers see it; if saving throws, RxJava
    // turns the exception into an error that ends the stream.
    return this.primaryStore.observeSession()
                            .doOnNext(this::handleSession);
  }

  @Override public void saveItems(final List<Message> items) {
    this.secondaryStore.saveItems(items);
  }

  @Override public void cacheItems(final List<Message> cachedItems) {
    this.secondaryStore.cacheItems(cachedItems);
  }

  @Override public void setToken(final String deviceToken) {
    this.primaryStore.setToken(deviceToken);
  }

  @Override public void setUserId(final String userId) {
    this.primaryStore.setUserId(userId);
    this.secondaryStore.setUserId(userId);
  }

  @Override public String getUserId() {
    // Only the secondary store is consulted; a null there becomes the string "0".
    String userId = this.secondaryStore.getUserId();
    if (null == userId)
      userId = "0";
    return userId;
  }

  @Override public void refresh() {
    this.secondaryStore.refresh();
  }

  @Override public void setLocale(final String locale) {
    this.primaryStore.setLocale(locale);
  }

  @Override
  public Observable<ConversationEvent> submitOrder(final ConversationEvent order) {
    this.getUserId();
    return this.primaryStore.submitOrder(order);
  }

  @Override
  public Observable<Message> submitItem(final Message item) {
    this.getUserId();
    return this.primaryStore.submitItem(item);
  }
}
