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
}
