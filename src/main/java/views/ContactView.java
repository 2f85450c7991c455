package views;

/**
 * The contact block of the help centre: call, email, live chat and chat bot buttons with their texts.
 */
public interface ContactView {
    void showChatToBotButton();

    void setContactText(String contactMessage);

    void hideLiveChatButton();

    void hideChatToBotButton();

    void hideCallButton();

    void hideEmailButton();

    void showLiveChatButton();

    void showEmailButton();

    void showCallButton();

    void setEmailText(String emailText);

    void setLiveChatText(String liveChatText);

    void setCallText(String callText);

    void setChatToBotText(String chatToBotText);

    // The names the contact options builder calls the same buttons by.
    default void showTelephonyButton() { showCallButton(); }

    default void hideTelephonyButton() { hideCallButton(); }

    default void setTelephonyButtonText(String text) { setCallText(text); }

    default void showLivechatButton() { showLiveChatButton(); }

    default void hideLivechatButton() { hideLiveChatButton(); }

    default void setLivechatButtonText(String text) { setLiveChatText(text); }

    default void setEmailButtonText(String text) { setEmailText(text); }

    default void showBotButton() { showChatToBotButton(); }

    default void hideBotButton() { hideChatToBotButton(); }

    default void setBotButtonText(String text) { setChatToBotText(text); }
}
