/*
 * Runs a chatbot conversation screen as the view that ChatPresenter drives. onAttach injects
 * dependencies and registers a lifecycle extension whose callback either binds the presenter or
 * shows the unauthorized error. onCreateView finds the views, and onStart binds input, posts the
 * chat notification and registers the close broadcast receiver. Presenter callbacks edit the
 * adapter's message list in place and notify it. Bot replies and agent transfers are staged as
 * delayed runnables posted on one Handler and tracked in a RunnableQueue that onDestroy cancels.
 * Handing over to a live agent builds a transcript intent, starts it, ends the bot conversation
 * and finishes the activity.
 */
package com.renvalio.helpcentre.ui.bot;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvalio.error.ErrorFactory;
import com.renvalio.error.ErrorLauncher;
import com.renvalio.helpcentre.R;
import com.renvalio.helpcentre.base.BaseFragment;
import com.renvalio.helpcentre.base.FragmentUserAwareExtension;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment;
import com.renvalio.mvp.PresenterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import erroractions.OrderEvent;
import erroractions.OrderEvent.SearchBoxAction;

import bot.chat.BotAdapter;
import bot.chat.BotViewTypeRegistry;

import analytics.help.HelpCentreAnalytics;

import app.chat.binder.ButtonsBinder;
import app.chat.binder.CarouselBinder;
import app.chat.binder.ComplexImageBinder;
import app.chat.binder.ReceiptBinder;
import app.chat.binder.TextBinder;

import bot.message.BotAction;
import bot.message.ChannelAccount;
import bot.message.ChannelData;
import bot.message.Message;

import app.callback.ViewCallbacks;

import app.view2.AccountView;

import app.helpcentre.util.AddressSummary;
import app.helpcentre.util.RunnableQueue;

import app.helpcentre.presenter.HelpCentreContract;

import app.faq.SectionSpacingDecoration;

import errors.BotErrorAction;
import erroractions.ErrorAction;
import errors.ErrorType;

import app.analytics2.BotEventFactory;

import app.imageloading.ImageLoader;

import app.dagger.helpcentre.HelpCentreComponent;

import app.helpcentre7.HelpCentreIntentCreator;

import app.helpcentre.model.BotTypingMessage;
import app.helpcentre.model.ChatMessage;
import app.helpcentre.model.ChatMessage.MessageStatus;
import app.helpcentre.model.TextMessage;

import app.chatnotify.ChatCloseReceiver;
import app.chatnotify.ChatNotificationHelper;

import chat.ChatPresenter;

import app.auth.SessionProvider;
import app.auth.TokenUserDetails;
import app.auth.AuthStateMapperKt;

import app.log.StatsLogger;

import textwatcher.SimpleTextWatcher;

import app.config2.AppVersionProvider;
import app.keyboard.KeyboardUtils;

public class BotChatFragment extends BaseFragment implements AccountView,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ViewCallbacks,
        ChatCloseReceiver.ChatCloseListener {

    /**
     * Bundle keys used by onSaveInstanceState and onCreate to carry the conversation fields across
     * recreation.
     */
    private static final String KEY_CONSUMER_ID = "CONSUMER_ID";
    private static final String KEY_CONSUMER_TOKEN = "CONSUMER_TOKEN";
    private static final String KEY_JE_CONVERSATION_ID = "JECONVERSATION_ID";
    private static final String KEY_BOT_NOTICE_INFO = "BOT_NOTICE_INFO";
    private static final String KEY_MESSAGE_SENDING = "SENDING_MESSAGE_TEXT";
    private static final String KEY_ERROR_SHOWN = "ERROR_SHOWN";

    /**
     * Wait of 4000 ms before a queued transfer to a live agent runs, used by showMessage and
     * showOrder.
     */
    public static final long SEND_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(4);

    /**
     * Wait of 2000 ms before setLocation opens the API flow dialog.
     */
    public static final long LOOKUP_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Spacing of 1200 ms per message, used when queueReplies and scheduleReplies compute their
     * delays.
     */
    private static final long TYPING_DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(1200);

    @Inject
    ChatPresenter chatPresenter;
    private HelpCentreComponent injector;

    @Inject
    PresenterManager presenterManager;
    @Inject
    HelpCentreIntentCreator helpCentreIntentCreator;

    /**
     * Created by setupAdapter on the first delivery of messages and null until then, so most list
     * helpers check it first.
     */
    private BotAdapter botAdapter;

    @Inject
    HelpCentreContract helpCentreContract;

    @Inject
    HelpCentreAnalytics helpCentreAnalytics;
    @Inject
    SessionProvider sessionProvider;
    @Inject
    StatsLogger statsLogger;
    @Inject
    ImageLoader imageLoader;

    private RecyclerView recyclerView;
    private View botContainer;
    private View progressContainer;
    private AppCompatEditText messageEditText;
    private View sendButton;
    private View liveChatButton;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by showEmail, returned by getCurrency and kept across recreation.
     */
    private String consumerId;

    /**
     * Taken from the AddressSummary note in applyPresenter or set by showTitle; returned by
     * getEmail.
     */
    private String consumerToken;

    /**
     * Set by showSubtitle; getToken maps null to an empty string, and onLiveChatRequested logs
     * only while it is empty.
     */
    private String conversationId;

    /**
     * Notice from the last BotAction seen by showOrder, passed into the agent transcript intent.
     */
    private String botNoticeInfo;

    /**
     * Text waiting to be sent; while it is non-empty, isMessageValid rejects new input.
     * showPassword sets it, and sendPendingMessage and showDialog clear it.
     */
    private String sendingMessageText;
    /**
     * Id of the error last shown, 0 until one is; onStart re-shows the unauthorized error when it
     * matches.
     */
    private int errorShown;

    private ChatNotificationHelper chatNotificationHelper;
    /**
     * Built in onCreate around the same handler; every delayed runnable is added to it so
     * onDestroy can cancel pending ones with cancelAll.
     */
    private RunnableQueue runnableQueue;
    private AddressSummary presenterModel;
    /**
     * Single typing indicator instance; onBack removes it before appending it again, so it appears
     * in the list at most once.
     */
    private BotTypingMessage typingMessage = new BotTypingMessage();
    /**
     * Posts all delayed work; the no-argument constructor binds it to the looper of the thread
     * that creates the fragment.
     */
    private Handler handler = new Handler();
    private ChatCloseReceiver closeReceiver;

    /**
     * Accepts text only when it is non-empty and nothing is pending: "hi" passes while
     * sendingMessageText is empty, but fails while it holds "hello".
     */
    private boolean isMessageValid(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isEmpty(sendingMessageText);
    }

    /**
     * Dismisses the bot chat notification before finishing; does nothing once the fragment is
     * detached.
     */
    private void closeScreen() {
        if (getActivity() != null) {
            chatNotificationHelper.dismissNotification(getActivity());
            getActivity().finish();
        }
    }

    /**
     * Each adapter gets a fresh registry holding these five binders.
     */
    private BotViewTypeRegistry createBinderRegistry() {
        return new BotViewTypeRegistry(
                new TextBinder(),
                new ReceiptBinder(),
                new CarouselBinder(),
                new ComplexImageBinder(),
                new ButtonsBinder()
        );
    }

    /**
     * Walks back from the end and returns the index of the newest message not from the bot, or -1
     * when there is none or no adapter; for [user, bot, bot] it returns 0.
     */
    private int findLastUnsentIndex() {
        if (botAdapter != null) {
            List<ChatMessage> messageList = botAdapter.getSource();

            for (int index = messageList.size() - 1; index >= 0; index--) {
                if (!messageList.get(index).isBotMessage()) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the signed-in user's given name for the agent intro message, or an empty string when
     * there are no user details or no given name.
     */
    private String getCustomerName() {
        TokenUserDetails userDetails = AuthStateMapperKt.toUserDetails(sessionProvider.getAuthState());
        String userName = "";
        if (userDetails != null) {
            String givenName = userDetails.getUserGivenName();
            if (givenName != null) {
                userName = givenName;
            }
        }
        return userName;
    }

    private void bindInputListeners() {

        // Sends on the keyboard's send action or a hardware Enter key, but only when
        // isMessageValid passes; every other case returns false.
        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //noinspection ConstantConditions
                if (isMessageValid(messageEditText.getText().toString())) {
                    // Identifier of the action. This will be either the identifier you supplied,
                    // or IME_NULL if being called due to the enter key being pressed
                    int action = actionId & EditorInfo.IME_MASK_ACTION;

                    // Only the send action sends here; any other action drops through to the
                    // hardware key check below.
                    switch (action) {
                        case EditorInfo.IME_ACTION_SEND:
                            chatPresenter.sendTextMessage(messageEditText.getText().toString());
                            return true;
                        default:
                            // Continue below...
                    }

                    // Next handle Hardware enter button
                    if (event != null) {
                        int keyCode = event.getKeyCode();
                        // See if the event is triggered by Enter key or the numeric keypad Enter key
                        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                            chatPresenter.sendTextMessage(messageEditText.getText().toString());
                            return true;

                        }
                    }

                }

                // Returning false lets the default editor handling run.
                return false;
            }
        });


        // Keeps the send button in step with the text: empty text disables it, and other text
        // enables it only when isMessageValid also passes.
        messageEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence text, int start, int before,
                    int count) {
                if (TextUtils.isEmpty(text)) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(isMessageValid(text.toString()));
                }
            }
        });

        // Sets the starting button state for text already in the field, since the watcher only
        // reacts to later edits.
        if (TextUtils.isEmpty(messageEditText.getText())) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(isMessageValid(messageEditText.getText().toString()));
        }
    }

    /**
     * Reached only while botAdapter is null, as each caller checks. The given messages become the
     * adapter source, and the RecyclerView also gets its spacing decoration and animator here.
     */
    private void setupAdapter(List<ChatMessage> messages) {
        botAdapter = new BotAdapter(this, imageLoader);
        botAdapter.registerViewTypes(LayoutInflater.from(getActivity()));
        botAdapter.setRegistry(createBinderRegistry());

        recyclerView.addItemDecoration(new SectionSpacingDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        botAdapter.setSource(messages);
        botAdapter.updateAnimationBoundary();
        recyclerView.setAdapter(botAdapter);
    }

    /**
     * The component is fetched once and reused if injection runs again.
     */
    private void injectDependencies() {
        if (injector == null) {
            injector = HelpCentreComponent.Companion.getInstance();
        }
        injector.injectBotChatFragment(this);
    }

    /**
     * Adapts applyPresenter to the Kotlin function type the lifecycle extension takes, which must
     * return Unit.
     */
    private Unit onPresenterReady(AddressSummary addressSummary) {
        applyPresenter(addressSummary);
        return Unit.INSTANCE;
    }

    /**
     * Shows the API flow dialog with this fragment as target and request code 517286, the same
     * code onActivityResult checks before finishing the activity.
     */
    private void showApiFlow(String url) {
        GarleRenApiFlowFragment dialog = GarleRenApiFlowFragment.create(url, "GET");
        dialog.setTargetFragment(this, 517286);
        dialog.show(requireFragmentManager(), "ChApiFlowFragment");
    }

    /**
     * Posted by showMessage after SEND_DELAY_MILLIS; runs the same agent handover as
     * onLoadStarted.
     */
    private void transferToAgentDelayed() {
        onLoadStarted();
    }

    /**
     * Logs an item built from the current message count, but only when the adapter exists and no
     * conversation id has been received.
     */
    private void onLiveChatRequested() {
        if (botAdapter != null && TextUtils.isEmpty(conversationId)) {
            statsLogger.log(chatPresenter.createItem(botAdapter.getItemCount()));
        }
    }

    /**
     * Marks the newest non-bot message with the status and redraws only that row, then re-enables
     * input if the typed text is still valid.
     */
    private void updateLastMessageStatus(MessageStatus messageStatus) {
        if (botAdapter != null) {
            List<ChatMessage> messageList = botAdapter.getSource();

            // Update the status of the last message that is not from the bot
            int lastUnsentIndex = findLastUnsentIndex();

            if (lastUnsentIndex != -1) {
                messageList.get(lastUnsentIndex).setStatus(messageStatus);
                botAdapter.notifyItemChanged(lastUnsentIndex);
            }
        }

        enableSendIfValid();
    }

    /**
     * A null summary shows the unauthorized error. Otherwise the model and its note are stored,
     * this fragment becomes the presenter's view and the presenter is registered under a fixed
     * key.
     */
    private void applyPresenter(AddressSummary data) {

        if (data == null) {
            showEmpty();

        } else {
            this.presenterModel = data;

            consumerToken = data.getNote();

            chatPresenter.setView(this);
            presenterManager.registerPresenter(
                    "com.renvalio.helpcentre.ui.bot.BotChatFragment.KEY_BOT_PRESENTER", chatPresenter);
        }
    }

    /**
     * The same receiver object is reused while the field is set; this runs on every onStart.
     */
    private void registerCloseReceiver() {
        if (closeReceiver == null) {
            closeReceiver = new ChatCloseReceiver(this);
        }
        IntentFilter filter = new IntentFilter("com.renvalio.helpcentre.CLOSE_ACTIVITY");
        // Unregistered in onDestroy or onLoadFinished, which also clear the field.
        requireActivity().registerReceiver(closeReceiver, filter);
    }

    /**
     * Removes only the newest user TextMessage, scanning from the end and stopping at the first
     * match: for [userText, botText] it removes index 0.
     */
    private void removeLoadingItem() {
        if (botAdapter != null && botAdapter.getSource() != null) {
            List<ChatMessage> messages = botAdapter.getSource();

            for (int index = messages.size() - 1; index >= 0; index--) {
                ChatMessage message = messages.get(index);
                if (!message.isBotMessage() && message instanceof TextMessage) {

                    messages.remove(index);
                    botAdapter.notifyItemRemoved(index);

                    return;
                }
            }
        }

    }

    /**
     * The index is read before removal so the notification names the row that disappears; an
     * absent message changes nothing.
     */
    private void removeMessage(ChatMessage chatMessage) {
        if (botAdapter != null && botAdapter.getSource() != null) {
            if (botAdapter.getSource().contains(chatMessage)) {
                int typingItemIndex = botAdapter.getSource().indexOf(chatMessage);
                botAdapter.getSource().remove(chatMessage);
                botAdapter.notifyItemRemoved(typingItemIndex);
            }
        }
    }

    private void removeTypingMessage() {
        if (typingMessage != null) {
            removeMessage(typingMessage);
        }
    }

    /**
     * Only ever enables input; it never disables it when the text is invalid.
     */
    private void enableSendIfValid() {
        //noinspection ConstantConditions
        if (isMessageValid(messageEditText.getText().toString())) {
            enableInput();
        }
    }

    /**
     * Runs from onStart so the unauthorized error comes back after recreation, since onCreate
     * restores errorShown.
     */
    private void restoreErrorState() {
        if (errorShown == ErrorType.UNAUTHORIZED_LOOP.getId()) {
            showEmpty();
        }
    }

    @Override
    @Deprecated
    public PresenterManager createPresenterManager() {
        return presenterManager;
    }

    /**
     * Clears the text typed in the message box.
     */
    @Override
    public void hideProgress() {
        messageEditText.getEditableText().clear();
    }

    /**
     * Hands over to a live agent using the department and tags from the launching intent, then
     * ends the bot chat.
     */
    @Override
    public void onLoadStarted() {
        String department = getName();
        List<String> tags = getAddresses();

        openAgentChatAndClose(department, tags);
    }

    /**
     * Stores the value as the consumer token later returned by getEmail.
     */
    @Override
    public void showTitle(String origin) {
        consumerToken = origin;
    }

    /**
     * Hides the chat and shows a no-internet error whose retry action asks the presenter to
     * reconnect.
     */
    @Override
    public void showError() {
        botContainer.setVisibility(View.GONE);

        ErrorLauncher.ErrorBuilder builder =
                ErrorFactory.create(getContext()).createBuilder(ErrorType.NO_INTERNET);
        builder.addAction(ErrorAction.RETRY, new SearchBoxAction() {
            @Override
            public void handle(OrderEvent orderEvent) {
                chatPresenter.initializeConnection();
            }
        });

        builder.showInView(getView());
    }

    /**
     * Callback from ChatCloseReceiver; ends the conversation and closes the screen.
     */
    @Override
    public void onCloseRequested() {
        onLoadFinished();
    }

    /**
     * Opens the given uri with a view intent.
     */
    @Override
    public void onTitleChanged(String uri) {
        Intent intent = helpCentreIntentCreator.createViewUriIntent(uri);
        startActivity(intent);
    }

    @Override
    public void refresh() {
        KeyboardUtils.hide(messageEditText);
    }

    /**
     * Offers different actions depending on opening hours. Within hours the user may chat with a
     * human or decline; outside them the only action is close, under an out-of-hours message.
     * Recording errorShown lets restoreErrorState repeat this after recreation.
     */
    @Override
    public void showEmpty() {
        ErrorLauncher.ErrorBuilder builder =
                ErrorFactory.create(getContext()).createBuilder(ErrorType.UNAUTHORIZED_LOOP);

        String errorMessage = getResources().getString(ErrorType.UNAUTHORIZED_LOOP.getDescription());
        if (helpCentreContract.isWithinOpeningHours()) {

            builder.addAction(BotErrorAction.CHAT_WITH_HUMAN, new SearchBoxAction() {
                @Override
                public void handle(OrderEvent orderEvent) {
                    openAgentChatAndClose(getName(), getAddresses());
                    onLoadFinished();
                }
            });

            builder.addAction(BotErrorAction.NO_THANKS, new SearchBoxAction() {
                @Override
                public void handle(OrderEvent orderEvent) {
                    onLoadFinished();
                }
            });
        } else {
            errorMessage = getResources().getString(R.string.error_unauthorized_bot_out_of_hours);
            builder.addAction(BotErrorAction.CLOSE, new SearchBoxAction() {
                @Override
                public void handle(OrderEvent orderEvent) {
                    onLoadFinished();
                }
            });
        }

        builder.setLabel(errorMessage);
        builder.showInView(getView());

        errorShown = ErrorType.UNAUTHORIZED_LOOP.getId();
    }

    /**
     * Logs a status event whose text joins the prefix and the message, e.g.
     * TRANSFER_DUE_BOT_UNAVAILABLE_MESSAGE_SENT_ERROR from hideKeyboard. It then removes the
     * typing indicator and posts the agent transfer for 4000 ms later.
     */
    @Override
    public void showMessage(String message) {
        statsLogger.log(BotEventFactory.createStatusEvent(conversationId,
                String.format("%s_%s", "TRANSFER_DUE_BOT_UNAVAILABLE", message)));

        removeTypingMessage();

        Runnable runnable = this::transferToAgentDelayed;
        runnableQueue.addPending(runnable);
        handler.postDelayed(runnable, SEND_DELAY_MILLIS);
    }

    /**
     * Sends the pending text once and clears it, which lets isMessageValid accept new input again.
     */
    @Override
    public void sendPendingMessage() {
        if (!TextUtils.isEmpty(sendingMessageText)) {
            chatPresenter.sendUserMessage(sendingMessageText);
            sendingMessageText = "";
        }

    }

    @Override
    public void showSubtitle(String origin) {
        conversationId = origin;
    }

    /**
     * While the fragment is resumed, the failure leads to a delayed agent transfer through
     * showMessage; otherwise the screen closes at once.
     */
    @Override
    public void hideKeyboard() {
        if (isResumed()) {
            showMessage("MESSAGE_SENT_ERROR");
        } else {
            closeScreen();
        }
    }

    public void onMessageShown(String message) {
        // Intentionally empty.
    }

    /**
     * Initial message from the launching intent, or null if absent; isLoggedIn and the transcript
     * intent use it.
     */
    @Override
    public String getTitle() {
        return getActivity().getIntent().getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE");
    }

    /**
     * Removes the typing indicator and the newest user TextMessage. It then either builds the
     * adapter with all messages at once or stages them through queueReplies, and scheduleReplies
     * runs handover processing after them. The list must be non-empty, as scheduleReplies reads
     * its last element.
     */
    @Override
    public void showItems(List<ChatMessage> messages) {
        swipeRefreshLayout.setRefreshing(false);
        removeTypingMessage();
        removeLoadingItem();

        if (botAdapter == null) {
            setupAdapter(messages);
        } else {
            queueReplies(messages);
        }

        scheduleReplies(messages);

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stops the refresh spinner and removes the typing indicator.
     */
    @Override
    public void retry() {
        swipeRefreshLayout.setRefreshing(false);
        removeTypingMessage();
    }

    /**
     * Unlike showItems, appends every message at once, scrolls to the end and processes handovers
     * immediately instead of after a delay.
     */
    @Override
    public void setItems(List<ChatMessage> messages) {
        swipeRefreshLayout.setRefreshing(false);
        removeTypingMessage();
        removeLoadingItem();

        if (botAdapter == null) {
            setupAdapter(messages);
        } else {
            int startIndex = botAdapter.getSource().size();
            botAdapter.getSource().addAll(messages);
            botAdapter.notifyItemRangeInserted(startIndex, messages.size());

            openDrawer();
        }

        chatPresenter.processHandovers();

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Logs the transfer and keeps the action's notice for the transcript, then posts the handover
     * for 4000 ms later. The handover runs only if the fragment is still visible, and the runnable
     * removes itself from the queue either way.
     */
    @Override
    public void showOrder(BotAction action) {
        statsLogger.log(BotEventFactory.createStatusEvent(conversationId, "TRANSFER_FROM_ACTION"));
        botNoticeInfo = action.getNotice();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    ChannelData channelData = action.getChannelData();
                    handleTransferNotice(channelData);
                }
                runnableQueue.removeCallback(this);
            }
        };

        runnableQueue.addPending(runnable);
        handler.postDelayed(runnable, SEND_DELAY_MILLIS);
    }

    public void enableInput() {
        messageEditText.setEnabled(true);
        sendButton.setEnabled(true);
    }

    /**
     * Shows the chat instead of the progress view and applies the configured live chat button
     * visibility.
     */
    @Override
    public void showChat() {
        swipeRefreshLayout.setRefreshing(false);
        botContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
        updateLiveChatVisibility();
    }

    /**
     * Hides the chat and the live chat button while the progress view shows.
     */
    @Override
    public void showLoading() {
        botContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        liveChatButton.setVisibility(View.GONE);
    }

    /**
     * Disables the send button.
     */
    @Override
    public void showRetry() {
        sendButton.setEnabled(false);
    }

    /**
     * The contact config flag alone decides whether the live chat button shows.
     */
    @Override
    public void updateLiveChatVisibility() {

        if (helpCentreContract.getContactModel().getConfig().getShowTransferButtonOnChatbot()) {
            liveChatButton.setVisibility(View.VISIBLE);
        } else {
            liveChatButton.setVisibility(View.GONE);
        }

    }

    /**
     * Marks the newest user message as sent; botAdapter must already exist, as
     * updateAnimationBoundary is called on it unguarded.
     */
    @Override
    public void close() {
        updateLastMessageStatus(MessageStatus.SENT);
        botAdapter.updateAnimationBoundary();
    }

    /**
     * Posts one callback that processes handovers after the staged replies, removing itself from
     * the queue when it runs. Its delay is timed from the list size and the last message's
     * priority, which is added as milliseconds.
     */
    protected void scheduleReplies(List<ChatMessage> messages) {
        int priority = messages.get(messages.size() - 1).getPriority();
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                chatPresenter.processHandovers();
                runnableQueue.removeCallback(this);
            }
        };

        runnableQueue.addPending(callback);

        long delayedTime;

        if (messages.size() - 1 <= 1) {
            delayedTime = 0L;
        } else {
            // E.g. four messages with last priority 500 give 500 + 3 × 1200 = 4100 ms, plus the
            // 1200 below for 5300 ms; one or two messages wait just 1200 ms.
            delayedTime = priority + (messages.size() - 1) * TYPING_DELAY_MILLIS;
        }

        delayedTime += TYPING_DELAY_MILLIS;
        handler.postDelayed(callback, delayedTime);
    }

    /**
     * Message type from the launching intent, or null if absent.
     */
    @Override
    public String getPhone() {
        return getActivity().getIntent().getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE_TYPE");
    }

    /**
     * Returns the consumer token.
     */
    @Override
    public String getEmail() {
        return consumerToken;
    }

    /**
     * Ends the conversation and finishes the activity after unregistering the close receiver.
     */
    @Override
    public void onLoadFinished() {
        if (closeReceiver != null && getActivity() != null) {
            // Unbind the receiver first
            getActivity().unregisterReceiver(closeReceiver);
            // Clearing the field stops onDestroy from unregistering the same receiver again, which
            // would throw IllegalArgumentException.
            closeReceiver = null;
        }

        chatPresenter.endConversation();
        closeScreen();
    }

    /**
     * Tries to dial the number. When no app can handle the dial intent, a message naming the
     * number is sent and shown under a fixed sender id instead.
     */
    @Override
    public void onUrlChanged(String uri) {
        try {
            startActivity(helpCentreIntentCreator.createDialIntent(uri));

        } catch (ActivityNotFoundException exception) {

            showConfirm(false, "justeathelpchatbot", getString(R.string.label_no_telephony_detected, uri));
        }
    }

    /**
     * Stores the text as pending, which blocks new sends until sendPendingMessage or showDialog
     * clears it.
     */
    @Override
    public void showPassword(String data) {
        sendingMessageText = data;
    }

    /**
     * Stores the value returned later by getCurrency.
     */
    @Override
    public void showEmail(String data) {
        consumerId = data;
    }

    /**
     * Resends the message at the position, which must hold a TextMessage or the cast throws
     * ClassCastException. The message is marked SENDING, its body goes to the presenter and the
     * row is redrawn.
     */
    @Override
    public void onProgressChanged(int position) {
        if (botAdapter != null) {
            List<ChatMessage> chatMessageList = botAdapter.getSource();
            TextMessage textMessage = (TextMessage) chatMessageList.get(position);
            textMessage.setStatus(MessageStatus.SENDING);
            chatPresenter.sendUserMessage(textMessage.getBody());
            botAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Department from the launching intent; requireActivity throws once the fragment is detached.
     */
    @Override
    public String getName() {
        return requireActivity().getIntent().getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_DEPARTMENT");
    }

    @Override
    public void clearCache() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows the typing indicator at the end of the list. It creates an empty adapter first if
     * needed and removes any existing indicator, so only one shows.
     */
    @Override
    public void onBack() {
        if (botAdapter == null) {
            List<ChatMessage> messages = new ArrayList<>();
            setupAdapter(messages);
        }

        removeTypingMessage();
        botAdapter.getSource().add(typingMessage);
        botAdapter.notifyDataSetChanged();
    }

    /**
     * Never returns null: a missing conversation id becomes an empty string.
     */
    @Override
    public String getToken() {
        return conversationId == null ? "" : conversationId;
    }

    /**
     * Clears the pending text so new input can be sent.
     */
    @Override
    public void showDialog() {
        sendingMessageText = "";
    }

    /**
     * Empties the whole message list.
     */
    @Override
    public void dismissDialog() {
        if (botAdapter != null && botAdapter.getSource() != null) {
            botAdapter.getSource().clear();
            botAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts each message separately so replies appear one by one. The first two have no delay, and
     * each later one waits index × 1200 ms plus the previous message's priority; e.g. priorities
     * [100, 200, 300, 400] give delays of 0, 0, 2600 and 3900 ms.
     */
    protected void queueReplies(final List<ChatMessage> messages) {
        int previousPriority = 0;

        for (int index = 0; index < messages.size(); index++) {
            // Only the final message's runnable re-enables the live chat button; earlier ones
            // disable it.
            final boolean enabled = index == messages.size() - 1;
            final ChatMessage message = messages.get(index);
            long delayedTime;
            if (index <= 1) {
                delayedTime = 0L;
            } else {
                delayedTime = index * TYPING_DELAY_MILLIS + previousPriority;
            }

            previousPriority = message.getPriority();

            Runnable runnable = new Runnable() {
                @Override public void run() {
                    // The insert position is read when the runnable runs, so it follows whatever
                    // the list holds then; the previous row is redrawn as well as the new one
                    // inserted.
                    int index = botAdapter.getSource().size();

                    botAdapter.getSource().add(message);

                    botAdapter.notifyItemChanged(index - 1);
                    botAdapter.notifyItemRangeInserted(index, 1);
                    openDrawer();
                    runnableQueue.removeCallback(this);
                    liveChatButton.setEnabled(enabled);
                }
            };

            runnableQueue.addPending(runnable);
            handler.postDelayed(runnable, delayedTime);
        }
    }

    /**
     * True when the launching intent carries a non-empty initial message.
     */
    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getTitle());
    }

    @Override
    public String getAppVersion() {
        return new AppVersionProvider(requireActivity().getApplication()).getVersionName();
    }

    /**
     * Tags from the launching intent, or an immutable empty list when absent.
     */
    @Override
    public List<String> getAddresses() {
        List<String> tags = requireActivity().getIntent()
                .getStringArrayListExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_TAGS");
        return tags == null ? Collections.emptyList() : tags;
    }

    /**
     * Disables the live chat button.
     */
    @Override
    public void navigateBack() {
        this.liveChatButton.setEnabled(false);
    }

    @Override
    public String getCurrency() {
        return consumerId;
    }

    /**
     * Returns null until the first messages create the adapter.
     */
    @Override
    public BotAdapter getPreferences() {
        return botAdapter;
    }

    @Override
    public AddressSummary getCart() {
        return presenterModel;
    }

    /**
     * If a message is pending, it is sent and shown as a user message, with the typing indicator
     * appended after it.
     */
    @Override
    public void showOffline() {
        if (!TextUtils.isEmpty(sendingMessageText)) {
            showConfirm(true, "user", sendingMessageText);
        }
    }

    @Override
    public void onErrorShown(String url) {
        startActivity(helpCentreIntentCreator.createViewUriIntent(url));
    }

    /**
     * Department and tags from the bot's channel data win; an empty department or tag list falls
     * back to the launching intent's values.
     */
    private void handleTransferNotice(ChannelData channelData) {
        String chatDepartment = TextUtils.isEmpty(channelData.getChatDepartment())
                ? getName()
                : channelData.getChatDepartment();

        List<String> tags = channelData.getChatTags().isEmpty() ? getAddresses() :
                channelData.getChatTags();
        openAgentChatAndClose(chatDepartment, tags);
    }

    /**
     * Tracks the handover and starts the agent chat. The intent carries the bot transcript, an
     * intro greeting using the customer's given name, the initial message, the conversation id,
     * tags, the contact title, and the order id or an empty string when there is no order.
     */
    private void openAgentChat(String name, List<String> tags) {
        helpCentreAnalytics.trackLiveChatHandover();

        String customerName = getCustomerName();
        String orderId = helpCentreContract.getOrder() == null ? "" : helpCentreContract.getOrder().getOrderId();

        Intent intent = helpCentreIntentCreator.createBotTranscriptIntent(requireContext(),
                botNoticeInfo, name, getString(R.string.bot_to_agent_intro_message, customerName),
                chatPresenter.getTranscriptText(), getTitle(), getToken(), tags,
                helpCentreContract.getContactTitle(), orderId);
        startActivity(intent);
    }

    /**
     * Hides the keyboard, starts the agent chat, then ends the bot conversation and finishes the
     * activity, in that order.
     */
    private void openAgentChatAndClose(String name, List<String> tags) {
        refresh();
        openAgentChat(name, tags);
        onLoadFinished();
    }

    /**
     * Builds a message with senderId as both account fields, sends it through the presenter and
     * also appends it locally as a TextMessage, creating the adapter if needed. When closing is
     * true the typing indicator is appended, and then the list scrolls to the end.
     */
    @Override
    public void showConfirm(boolean closing, String senderId, String reason) {
        Message message = new Message(new ChannelAccount(senderId, senderId), reason, "message");
        chatPresenter.sendMessage(message);
        TextMessage chatMessage = new TextMessage(message);
        if (botAdapter == null) {
            List<ChatMessage> messages = new ArrayList<>();
            messages.add(chatMessage);

            setupAdapter(messages);
        } else {
            botAdapter.getSource().add(chatMessage);
            botAdapter.notifyItemInserted(botAdapter.getSource().size() - 1);
        }

        if (closing) {
            onBack();
        }

        openDrawer();

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Opens the API flow dialog for the uri 2000 ms later, tracked in the runnable queue.
     */
    @Override
    public void setLocation(final String uri) {
        Runnable runnable = () -> showApiFlow(uri);
        runnableQueue.addPending(runnable);
        handler.postDelayed(runnable, LOOKUP_DELAY_MILLIS);
    }

    /**
     * Initial query from the launching intent, or null if absent.
     */
    @Override
    public String getLocale() {
        return requireActivity().getIntent()
                .getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_INITIAL_QUERY");
    }

    /**
     * Scrolls to the last row when both the list and the adapter exist.
     */
    @Override
    public void openDrawer() {

        if (recyclerView != null && botAdapter != null) {
            recyclerView.smoothScrollToPosition(botAdapter.getItemCount() - 1);
        }
    }

    /**
     * Sends the location text as a user message.
     */
    @Override
    public void onNavigated(String location) {
        chatPresenter.sendTextMessage(location);
    }

    /**
     * Finishes the activity when the API flow dialog returns, whatever its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 517286) {
            requireActivity().finish();
        }
    }

    /**
     * Injection must come first: the extension is built with helpCentreContract, and its callback
     * later relies on chatPresenter.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        injectDependencies();

        FragmentUserAwareExtension extension = new FragmentUserAwareExtension(helpCentreContract, this::onPresenterReady);
        extension.register(getLifecycle());
    }

    /**
     * Routes clicks: the send icon sends the typed text, and the transfer buttons hand over or
     * close. The live chat button logs the request and sends the localized chat-with-human label
     * as a user message.
     */
    @Override public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.StubIds.iv_send_message) {
            //noinspection ConstantConditions
            chatPresenter.sendTextMessage(messageEditText.getText().toString());
        } else if (viewId == R.StubIds.bt_transfer_to_agent) {
            onLoadStarted();
        } else if (viewId == R.StubIds.bt_transfer_cancel) {
            onLoadFinished();
        } else if (viewId == R.StubIds.action_button_livechat) {
            onLiveChatRequested();
            chatPresenter.sendTextMessage(getString(R.string.label_bot_chat_with_human));
        }

    }

    /**
     * The runnable queue and notification helper are created here, before any view or presenter
     * callback can use them; saved conversation fields are restored on recreation.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        runnableQueue = new RunnableQueue(handler);
        chatNotificationHelper = new ChatNotificationHelper();

        if (savedInstanceState != null) {
            consumerId = savedInstanceState.getString(KEY_CONSUMER_ID);
            consumerToken = savedInstanceState.getString(KEY_CONSUMER_TOKEN);
            conversationId = savedInstanceState.getString(KEY_JE_CONVERSATION_ID);
            botNoticeInfo = savedInstanceState.getString(KEY_BOT_NOTICE_INFO);
            sendingMessageText = savedInstanceState.getString(KEY_MESSAGE_SENDING);
            errorShown = savedInstanceState.getInt(KEY_ERROR_SHOWN);
        }
    }

    /**
     * Finds the views and starts the send button disabled. Pull to refresh is switched off, and
     * text listeners are bound later in onStart.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bot_chat, container, false);

        progressContainer = view.findViewById(R.StubIds.container_progress);
        botContainer = view.findViewById(R.StubIds.rl_bot_container);

        recyclerView = view.findViewById(R.StubIds.rv_bot_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = view.findViewById(R.StubIds.srl_bot_chat_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(false);

        sendButton = view.findViewById(R.StubIds.iv_send_message);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        liveChatButton = view.findViewById(R.StubIds.action_button_livechat);
        liveChatButton.setOnClickListener(this);

        messageEditText = view.findViewById(R.StubIds.et_bot_chat);

        return view;
    }

    /**
     * Cancels pending delayed runnables through the queue, and unregisters the close receiver if
     * onLoadFinished has not already done so.
     */
    @Override public void onDestroy() {

        if (runnableQueue != null) {
            runnableQueue.cancelAll();
        }

        if (closeReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }

        super.onDestroy();
    }

    @Override public void onRefresh() {
        chatPresenter.loadNewMessages();
    }

    @Override public void onResume() {
        super.onResume();

        // The root view is made focusable and focused so it receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key release ends the conversation and closes the screen; returning false
                // still lets the event through.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onLoadFinished();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Saves the same fields onCreate restores.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_CONSUMER_ID, consumerId);
        outState.putString(KEY_CONSUMER_TOKEN, consumerToken);
        outState.putString(KEY_JE_CONVERSATION_ID, conversationId);
        outState.putString(KEY_BOT_NOTICE_INFO, botNoticeInfo);
        outState.putString(KEY_MESSAGE_SENDING, sendingMessageText);
        outState.putInt(KEY_ERROR_SHOWN, errorShown);
    }

    /**
     * Runs on every start: binds input listeners, posts the bot chat notification, registers the
     * close receiver and re-shows a remembered unauthorized error.
     */
    @Override public void onStart() {
        super.onStart();

        bindInputListeners();

        chatNotificationHelper.showBotChatNotification(getActivity(), helpCentreIntentCreator);
        registerCloseReceiver();
        restoreErrorState();
    }
}
