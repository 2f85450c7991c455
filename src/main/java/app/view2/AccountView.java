package app.view2;

import java.util.List;

import app.helpcentre.model.ChatMessage;
import app.helpcentre.util.AddressSummary;
import bot.chat.BotAdapter;
import bot.message.BotAction;

/**
 * The bot chat screen as ChatPresenter drives it: what the user and the launching intent give the
 * conversation, the message list, the loading, error and dialog states, and the typing indicator.
 */
public interface AccountView {
    String getToken();

    String getTitle();

    String getPhone();

    String getName();

    String getEmail();

    String getLocale();

    String getCurrency();

    String getAppVersion();

    List<String> getAddresses();

    AddressSummary getCart();

    BotAdapter getPreferences();

    boolean isLoggedIn();

    void setItems(List<ChatMessage> messages);

    void showItems(List<ChatMessage> messages);

    void refresh();

    void clearCache();

    void showLoading();

    void showChat();

    void showOffline();

    void showEmpty();

    void showError();

    void showRetry();

    void retry();

    void showMessage(String message);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showOrder(BotAction action);

    void showPassword(String data);

    void showEmail(String data);

    void showConfirm(boolean closing, String senderId, String reason);

    void showDialog();

    void dismissDialog();

    void setLocation(String uri);

    void sendPendingMessage();

    void updateLiveChatVisibility();

    void hideProgress();

    void hideKeyboard();

    void openDrawer();

    void onBack();

    void navigateBack();

    void close();
}
