/*
 * Presents a bot chat conversation, moving messages between a SessionRepository, a
 * HelpCentreContract connection and an AccountView. start chooses one of three paths: it replays
 * stored messages, opens a new conversation through initializeConnection, or shows an error. The
 * opening path then runs through onConnectionInitialized, loadConversation and resumeConversation,
 * which either sends the view's pending message or loads history. Each Rx stream the presenter
 * subscribes to runs on the io scheduler, is observed on the Android main thread, and has its
 * Disposable kept in one CompositeDisposable. Incoming message sets go through convertMessages,
 * which turns them into ChatMessage rows and records handover actions and an UNAUTHORIZED event in
 * presenter state that later calls read.
 */
package chat;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import app.analytics2.BotEventFactory;
import app.crashlog.AppLog;
import app.crashlog.CrashReporter;
import app.helpcentre.model.ButtonsMessage;
import app.helpcentre.model.CarouselMessage;
import app.helpcentre.model.ChatMessage;
import app.helpcentre.model.ComplexImageMessage;
import app.helpcentre.model.FlowButtonsMessage;
import app.helpcentre.model.ReceiptMessage;
import app.helpcentre.model.TextMessage;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre.util.AddressSummary;
import app.logging.event.LogContext;
import app.mvp.BasePresenter2;
import app.session.SessionRepository;
import app.util.StringUtils;
import app.ui.adapter.SectionedAdapter;
import app.validation2.CardNumberUtils;
import app.view2.AccountView;
import bot.message.Attachment;
import bot.message.AttachmentContent;
import bot.message.AttachmentLayout;
import bot.message.BotAction;
import bot.message.BotActionType;
import bot.message.ChannelAccount;
import bot.message.ChannelData;
import bot.message.ContentType;
import bot.message.Conversation;
import bot.message.ConversationEvent;
import bot.message.DeleteUserDataMessage;
import bot.message.HistoryRequest;
import bot.message.Message;
import bot.message.MessageSet;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChatPresenter extends BasePresenter2<AccountView> implements HelpCentreContract.TokenCallback {

    /**
     * Tag passed to the AppLog calls in this class.
     */
    private static final String TAG = "o";

    private final HelpCentreContract botConnection;
    private final Resources resources;
    /**
     * Handover actions collected by convertMessages instead of being shown as text;
     * processHandovers shows and empties them, and onTokenRefreshed drops them.
     */
    private List<BotAction> pendingActions = new ArrayList<>();
    /**
     * Bot events seen in received messages. Only UNAUTHORIZED is ever added, and its presence
     * makes onNewMessages ask for a token refresh instead of showing rows; it is cleared on a
     * successful refresh.
     */
    private List<BotActionType> botEvents = new ArrayList<>();
    /**
     * Token refreshes started since the last success. connectWithRetry allows one, so a second
     * UNAUTHORIZED before onTokenRefreshed shows the empty state.
     */
    private int connectAttempts;
    /**
     * Holds every live subscription. clear in resumeConversation and endConversation cancels them
     * but keeps the container usable, while dispose in destroy makes any later add dispose the new
     * subscription at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SessionRepository chatRepository;
    private final CrashReporter errorReporter;

    public ChatPresenter(HelpCentreContract botInstance, Resources resources, SessionRepository chatRepository,
        CrashReporter errorReporter) {
        this.botConnection = botInstance;
        this.resources = resources;
        this.chatRepository = chatRepository;
        this.errorReporter = errorReporter;
    }

    /**
     * Builds the ChannelData sent with each outgoing message from device info and view values.
     * Screen size is height then width, so a 1080 by 1920 portrait display gives "1920*1080". The
     * conversation and help-session ids are set only when non-empty, so they stay unset rather
     * than blank.
     */
    private ChannelData buildMetadata() {
        ChannelData metadata = new ChannelData();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        metadata.setClientType("Android");
        metadata.setClientVersion(getView().getAppVersion());
        metadata.setClientModel(String.format(Locale.ROOT, "%s %s", Build.BRAND, Build.DEVICE));
        metadata.setClientScreenSize(String.format(Locale.ROOT, "%d*%d", displayMetrics.heightPixels,
                displayMetrics.widthPixels));
        metadata.setEntryPoint(getView().getLocale());
        metadata.setToken(getView().getEmail());
        metadata.setChatDepartment(getView().getName());
        metadata.setChatTags(getView().getAddresses());
        if (!StringUtils.isEmpty(getView().getToken())) {
            metadata.setConversationId(getView().getToken());
        }
        if (!StringUtils.isEmpty(botConnection.getContactTitle())) {
            metadata.setHelpSessionId(botConnection.getContactTitle());
        }
        return metadata;
    }

    /**
     * Subscribes to the repository's stored message sets, maps each through convertMessages and
     * hands the rows to onLocalMessages; start uses this when the repository already has a
     * session.
     */
    private void loadMessages() {
        disposables.add(chatRepository.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::mapHistory)
                .subscribe(this::onLocalMessages, this::onLocalMessagesError));
    }

    /**
     * Allows one token refresh per refresh cycle. The first call asks botConnection to refresh
     * with this presenter as callback and counts it; any further call before onTokenRefreshed
     * resets the counter shows the empty state instead.
     */
    private void connectWithRetry() {
        if (connectAttempts > 0) {
            getView().showEmpty();
        }
        else {
            botConnection.refreshAuthToken(this);
            connectAttempts++;
        }
    }

    /**
     * True only for a non-null, non-empty attachment list; decides whether a message goes through
     * addContentItems and keeps text-only rows apart from cards.
     */
    private boolean hasContent(Message activity) {
        List<Attachment> cardItems = activity.getAttachments();
        return cardItems != null && !cardItems.isEmpty();
    }

    private boolean isUnauthorized() {
        return botEvents.contains(BotActionType.UNAUTHORIZED);
    }

    /**
     * Runs after the conversation request finishes, whether it succeeded or failed. It first
     * clears all subscriptions. If the view reports a logged-in state, it sends the view's pending
     * text: the phone value "event" routes it through processEvent and closes the screen with
     * onBack, and anything else goes through sendMessageWithHistory. Otherwise it requests
     * history.
     */
    private void resumeConversation() {
        disposables.clear();

        if (getView().isLoggedIn()) {
            if ("event".equals(getView().getPhone())) {
                processEvent(getView().getTitle(), getView().getPhone());
                getView().onBack();
            } else {
                sendMessageWithHistory(getView().getTitle(), getView().getPhone());
            }
        } else {
            loadHistory();
        }

        getView().showChat();

    }

    private String sendEventMessage(String history, String text) {
        return sendMessageInternal(history, text, true);
    }

    /**
     * Sends one message and returns the sender id placed in its ChannelAccount, or null when the
     * text is blank, so callers can tell whether anything was sent. The sender defaults to "user"
     * for both name and id. With a cart entry, the label becomes the name and consumer id and the
     * formatted value becomes the id. retry(3) resubscribes after an error up to three times, so
     * at most four submissions are tried before onSendError.
     */
    private String sendMessageInternal(String history, String message, boolean showMessages) {
        if (!isNotBlank(history)) {
            return null;
        }

        getView().showPassword(history);
        // The trimmed text is what is sent, while the untrimmed value was passed to the view
        // above.
        String text = history.trim();
        getView().showRetry();
        getView().hideProgress();

        ChannelData metadata = buildMetadata();

        AddressSummary account = getView().getCart();
        String to = "user";
        String name = "user";
        if (account != null) {
            name = account.getLabel();
            to = account.getFormattedValue();
            if (!StringUtils.isEmpty(account.getLabel())) {
                metadata.setConsumerId(account.getLabel());
            }
        }

        Message activity = new Message(new ChannelAccount(name, to), text, message);
        activity.setChannelData(metadata);
        Observable<Message> messages = chatRepository.submitItem(activity);
        errorReporter.log("Bot sending Message " + maskToken(chatRepository.getToken()));
        // showMessages is true only on the event path, which makes onSendCompleted refresh the
        // repository.
        disposables.add(messages.retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendCompleted(showMessages, result), e -> onSendError(e)));
        return to;
    }

    /**
     * Needs both the "event" type and a name, because the name is what BotActionType.fromType maps
     * in convertMessages.
     */
    private boolean isEventMessage(Message message) {
        return "event".equals(message.getType()) && message.getName() != null;
    }

    private boolean isNotBlank(String value) {
        return !StringUtils.isEmpty(value.trim());
    }

    private boolean hasText(Message activity) {
        return !StringUtils.isEmpty(activity.getText());
    }

    /**
     * The history result itself is not read; new messages are fetched through loadNewMessages
     * instead.
     */
    private void onHistoryLoaded(ConversationEvent result) throws Exception {
        loadNewMessages();
    }

    private void onHistoryError(Throwable e) throws Exception {
        AppLog.error(Log.getStackTraceString(e), e);

        errorReporter.recordException(e);
    }

    private List mapHistory(MessageSet result) throws Exception {
        return convertMessages(result.getActivities());
    }

    /**
     * A null or empty list changes nothing on screen. Otherwise the stored rows are shown, and
     * then loadNewMessages subscribes for messages from the live session.
     */
    private void onLocalMessages(List<ChatMessage> result) throws Exception {
        if (result != null && !result.isEmpty()) {
            AppLog.debugWithTag(TAG, "getMessages onNext " + result.size());

            getView().setItems(result);
            getView().showOffline();
            getView().openDrawer();
            loadNewMessages();
            getView().showChat();
        }
    }


    private void onLocalMessagesError(Throwable e) throws Exception {
        AppLog.infoFormat(TAG, "getLocalMessages" + e.getMessage(), e);

        getView().retry();
    }

    private List mapNewMessages(MessageSet result) throws Exception {
        return convertMessages(result.getActivities());
    }

    /**
     * Checks UNAUTHORIZED before the rows. If convertMessages recorded it, the partial rows are
     * dropped and a token refresh is attempted. An empty result calls clearCache.
     */
    private void onNewMessages(List<ChatMessage> result) throws Exception {
        if (isUnauthorized()) {
            connectWithRetry();
        }
        else if (result != null && !result.isEmpty()) {
            AppLog.debugWithTag(TAG, "getNewMessages onNext " + result.size());

            getView().showItems(result);
        }
        else {
            getView().clearCache();
        }
    }

    private void onNewMessagesError(Throwable e) throws Exception {
        AppLog.infoFormat(TAG, "getNewMessages" + e.getMessage(), e);

        getView().retry();
    }

    /**
     * Stores the new conversation id with setToken and the conversation token with setLocale, then
     * requests the conversation for that id. Later calls such as loadHistory and the log lines
     * read the id back through getToken.
     */
    private void onConnectionInitialized(Conversation result) throws Exception {
        AppLog.debugWithTag(TAG, "initializeConnection onNext" + maskToken(result.getToken()) + "  - " +
                maskToken(result.getConversationId()));

        errorReporter.log(String.format(Locale.UK, "Init bot - conversationId: %s - token: %s ",
                maskToken(result.getConversationId()), maskToken(result.getToken())));

        chatRepository.setToken(result.getConversationId());
        chatRepository.setLocale(result.getToken());

        loadConversation(result.getConversationId());

        getView().updateLiveChatVisibility();
    }

    private void onConnectionInitError(Throwable t) throws Exception {
        getView().showMessage("INITIALIZE_BOT");
    }

    /**
     * Refreshes the repository only for event sends. View updates and the follow-up fetch run only
     * while the presenter is not destroyed, since this callback arrives asynchronously after the
     * send.
     */
    private void onSendCompleted(boolean showMessages, Message result) throws Exception {
        AppLog.debugWithTag(TAG, "sendMessage onCompleted");

        if (showMessages) {
            chatRepository.refresh();
        }

        if (!isDestroyed()) {
            loadNewMessages();

            getView().showDialog();
            getView().close();
        }
    }

    private void onSendError(Throwable t) throws Exception {
        AppLog.infoFormat(TAG, "sendMessage" + t.getMessage(), t);

        if (!isDestroyed()) {
            getView().showDialog();
            getView().retry();
            getView().hideKeyboard();
        }
    }

    private void onConversationStarted(Message result) throws Exception {
        resumeConversation();
    }

    private void onConversationError(Throwable e) throws Exception {
        AppLog.error(Log.getStackTraceString(e), e);

        resumeConversation();
    }

    /**
     * Hides all but roughly the last 30 percent of a token for logs. The start index is the length
     * times 0.7, truncated, so a 10-character token keeps its last 3 characters after seven
     * asterisks; an empty token logs only asterisks.
     */
    private String maskToken(String token) {
        return StringUtils.isEmpty(token) ? "*******" : "*******" + token.substring((int) (token.length() * 0.7));
    }

    /**
     * Masks card numbers before sending, so the masked text is both sent and passed to
     * showConfirm. The confirmation appears only when something was sent (a non-empty sender id)
     * and the subscriptions have not been disposed by destroy.
     */
    private void sendMessageWithHistory(String history, String message) {
        getView().navigateBack();

        history = CardNumberUtils.maskCardNumbers(history);

        String to = sendMessageInternal(history, message, false);
        boolean notDisposed = !disposables.isDisposed();
        if (notDisposed && !StringUtils.isEmpty(to)) {
            getView().showConfirm(true, to, history);
        }
    }

    private void processEvent(String history, String message) {
        getView().navigateBack();

        sendEventMessage(history, message);
    }

    /**
     * Asks the repository for the conversation with a DeleteUserDataMessage built from the
     * conversation id and the cart's formatted value, or "user" without a cart. Success and
     * failure both continue into resumeConversation, so a failed request still lets the chat open.
     */
    private void loadConversation(String id) {
        AddressSummary account = getView().getCart();

        DeleteUserDataMessage activity = new DeleteUserDataMessage(id,
                account != null ? account.getFormattedValue() : "user");

        disposables.add(chatRepository.fetchItems(activity).retry(3L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(v -> onConversationStarted(v), e -> onConversationError(e)));
    }

    /**
     * Turns a message set into chat rows in id order, sorting the given list in place. Text
     * without attachments becomes a TextMessage, except a BOT_HANDOVER_TO_AGENT action, which is
     * queued in pendingActions instead of shown. Attachments expand through addContentItems. An
     * UNAUTHORIZED event stops the loop: the full list is cached, the first message's text is
     * shown, the event is recorded and only the rows built so far are returned.
     */
    private List<ChatMessage> convertMessages(List<Message> activityList) {
        if (activityList == null || activityList.isEmpty()) {
            // Returns an empty list; onLocalMessages and onNewMessages both check result for
            // emptiness.
            return new ArrayList<>();
        }

        getView().refresh();
        Collections.sort(activityList, Message.Companion.getIdOrder());

        ChatMessage chatItem;
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (Message activity : activityList) {
            ChannelData messageData = activity.getChannelData();
            if (messageData != null) {
                if (!StringUtils.isEmpty(messageData.getConversationId())) {
                    errorReporter.log("message JEId " + maskToken(messageData.getConversationId()));
                    getView().showSubtitle(messageData.getConversationId());
                }
                // The consumer id is shown only when the view has a non-empty currency value.
                if (!StringUtils.isEmpty(getView().getCurrency())) {
                    getView().showEmail(messageData.getConsumerId());
                }
            }
            if (hasText(activity) && !hasContent(activity)) {
                if (messageData != null) {
                    BotActionType command = BotActionType.Companion.fromType(messageData.getAction());
                    switch (command) {
                    case BOT_HANDOVER_TO_AGENT:
                        pendingActions.add(new BotAction(BotActionType.BOT_HANDOVER_TO_AGENT, activity.getText(), messageData));

                        break;
                    default:
                        chatItem = new TextMessage(activity);
                        chatMessages.add(chatItem);
                    }
                }
                else {
                    chatItem = new TextMessage(activity);
                    chatMessages.add(chatItem);
                }
            }

            // These checks are independent, so one message can yield a text row and also trigger
            // event handling.
            if (isEventMessage(activity)) {
                BotActionType eventType = BotActionType.Companion.fromType(activity.getName());
                switch (eventType) {
                    case UNAUTHORIZED:
                        chatRepository.cacheItems(activityList);
                        getView().showPassword(activityList.get(0).getText());
                        botEvents.add(BotActionType.UNAUTHORIZED);
                        return chatMessages;
                    case CHAPI_GET:
                        getView().setLocation(activity.getValue());
                        break;
                    default:
                        AppLog.trace("Event not found " + eventType + " " + activity.getName());
                }
            }

            if (hasContent(activity)) {
                addContentItems(activity.getAttachments(), chatMessages, activity.getFrom().getId());
            }
        }

        return chatMessages;
    }

    /**
     * Adds the button row for one card according to its render style. LIST always adds a
     * FlowButtonsMessage. CAROUSEL with a single attachment shows that card's buttons. With
     * several attachments it adds one CarouselMessage of the whole list, and only for the first
     * carousel card, so three carousel cards yield one carousel, not three. Other styles add
     * nothing.
     */
    private void addContentItem(List<ChatMessage> chatMessages, String from, AttachmentContent content, List<Attachment> attachments) {
        AttachmentLayout layout = AttachmentLayout.Companion.fromType(content.getButtonRenderStyle());
        switch (layout) {
        case LIST:
            chatMessages.add(new FlowButtonsMessage(from, content.getButtons()));
            break;
        case CAROUSEL:
            if (attachments.size() == 1) {
                chatMessages.add(new ButtonsMessage(from, content.getButtons()));
            }
            else if (isFirstCarousel(attachments, content)) {
                chatMessages.add(new CarouselMessage(from, attachments));
            }
            break;
        }
    }

    /**
     * Walks the list in order and compares contents by reference. Reaching the given content first
     * means no earlier hero card uses the carousel style, so it returns true; meeting such a card
     * first returns false. Example: for hero carousel cards A then B, A gives true and B gives
     * false, because A is met before B.
     */
    private boolean isFirstCarousel(List<Attachment> attachments, AttachmentContent content) {
        for (Attachment cardItem : attachments) {
            if (cardItem.getContent() == content) return true;
            if (ContentType.Companion.fromValue(cardItem.getContentType()) == ContentType.HERO
                    && AttachmentLayout.Companion.fromType(cardItem.getContent().getButtonRenderStyle())
                    == AttachmentLayout.CAROUSEL) return false;
        }
        return true;
    }

    /**
     * Requests the history for the stored conversation id. On success onHistoryLoaded fetches new
     * messages; errors are logged and reported without a view change.
     */
    private void loadHistory() {
        disposables.add(chatRepository.submitOrder(new HistoryRequest(chatRepository.getToken()))
            .retry(3L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(activities -> onHistoryLoaded(activities), e -> onHistoryError(e)));

    }

    /**
     * Maps each attachment to rows in order. Hero cards add their text and then their buttons, and
     * the loop continues. Receipts and images add one row each. Unknown types are logged and
     * skipped.
     */
    void addContentItems(List<Attachment> attachments, List<ChatMessage> chatMessages, String from) {
        for (Attachment cardItem : attachments) {
            ContentType type = ContentType.Companion.fromValue(cardItem.getContentType());
            AttachmentContent content = cardItem.getContent();
            switch (type) {
            case HERO:
                if (!StringUtils.isEmpty(content.getText()))
                    chatMessages.add(new TextMessage(from, content.getText()));
                addContentItem(chatMessages, from, content, attachments);
                break;
            case RECEIPT:
                chatMessages.add(new ReceiptMessage(from, cardItem));
                break;
            case CARD_ORDER:
            case CARD_EMPTY_ORDER:
            case CARD_PHONE_CALL:
            case CARD_THUMBNAIL:
            case REVIEW:
            case CARD_LINK:
                if (!StringUtils.isEmpty(content.getText())) {
                    chatMessages.add(new TextMessage(from, content.getText()));
                }
                addContentItem(chatMessages, from, content, attachments);

                // The remaining attachments are not processed after a card.
                return;
            case IMAGE_JPEG:
            case IMAGE_JPG:
            case IMAGE_PNG:
                chatMessages.add(new ComplexImageMessage(from, cardItem));
                break;
            default:
                AppLog.errorWithTag(TAG, "Skipped content type " + cardItem.getContentType());
            }
        }

    }

    /**
     * Builds a transcript log event from the stored conversation id, the user id, the current
     * transcript text and the caller's item count.
     */
    public LogContext createItem(int itemCount) {
        return BotEventFactory.createTranscriptEvent(chatRepository.getToken(), chatRepository.getUserId(),
                getTranscriptText(), itemCount);
    }

    /**
     * Does nothing without a repository session. Otherwise it subscribes to session message sets,
     * and each set passes through convertMessages, which can record UNAUTHORIZED before
     * onNewMessages checks for it.
     */
    public void loadNewMessages() {
        if (!chatRepository.isLoggedIn()) {
            return;
        }

        disposables.add(chatRepository.observeSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::mapNewMessages)
                .subscribe(this::onNewMessages, this::onNewMessagesError));
    }

    /**
     * Joins the adapter's rows into lines prefixed "bot: " or "user: ", each ending with a
     * newline; the adapter source is cast to a ChatMessage list and indexed up to getItemCount.
     * Returns fixed text without a view and an empty string without an adapter.
     */
    public String getTranscriptText() {
        StringBuilder builder = new StringBuilder();
        if (getView() == null) return "No bot transcript";
        SectionedAdapter view = getView().getPreferences();
        if (view != null) {
        for (int i = 0; i < view.getItemCount(); i++) {
            ChatMessage item = ((List<ChatMessage>) view.getSource()).get(i);
            if (item.isBotMessage()) {
                builder.append("bot: ");
            }
            else {
                builder.append("user: ");
            }
            builder.append(item.toString());
            builder.append("\n");
        }
        }
        return builder.toString();
    }

    /**
     * Opens a new conversation and resubscribes up to three times on error. The result goes to
     * onConnectionInitialized, and a final failure shows the INITIALIZE_BOT message.
     */
    public void initializeConnection() {
        disposables.add(chatRepository.observeAccounts()
            .retry(3L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(r -> onConnectionInitialized(r), e -> onConnectionInitError(e)));
    }

    @Override
    public void destroy() {
        super.destroy();
        disposables.dispose();
    }

    @Override
    public void onTokenRefreshed(String accessToken) {
        if (isDestroyed()) return;
        getView().showTitle(accessToken);
        connectAttempts = 0;
        pendingActions.clear();
        botEvents.clear();
        getView().sendPendingMessage();
    }

    @Override
    public void onTokenError(Throwable error) {
        this.errorReporter.recordException(new Exception(error));

        getView().showEmpty();
    }

    /**
     * Stores a message locally without sending it. A message without an id gets "LOCAL_WATERMARK|"
     * followed by the user id.
     */
    public void sendMessage(Message activity) {
        if (StringUtils.isEmpty(activity.getId())) {
            activity.setId(String.format(Locale.ROOT, "LOCAL_WATERMARK|%s", chatRepository.getUserId()));
        }

        chatRepository.storeItem(activity);
    }

    /**
     * Normal send path: card numbers are masked and a confirmation can follow.
     */
    public void sendTextMessage(String text) {
        sendMessageWithHistory(text, "message");
    }

    /**
     * Sends without card masking or confirmation, and refreshes the repository once the send
     * completes.
     */
    public void sendUserMessage(String text) {
        getView().navigateBack();

        sendEventMessage(text, "message");
    }

    @Override
    public void start() {
        getView().showLoading();

        if (chatRepository.isLoggedIn()) {
            getView().dismissDialog();
            loadMessages();
        }
        else if (botConnection.isAccountLoggedIn()) {
            initializeConnection();
        }
        else {
            getView().showError();
        }
    }

    /**
     * Logs first, while the conversation id can still be read. It then cancels running work with
     * clear, which leaves the presenter able to subscribe again, and wipes the repository data.
     */
    public void endConversation() {
        errorReporter.log("Ending conversation " + maskToken(chatRepository.getToken()));

        disposables.clear();

        chatRepository.clearAll();

    }

    /**
     * Shows every queued agent handover and logs each action's notice whatever its type. It then
     * empties the queue, so each handover is shown once.
     */
    public void processHandovers() {
        for (BotAction event : pendingActions) {
            switch(event.getType()) {
            case BOT_HANDOVER_TO_AGENT:
                getView().showOrder(event);

                break;
            }

            AppLog.debugWithTag(TAG, "bot action: " + event.getNotice());
        }

        pendingActions.clear();
    }

}
