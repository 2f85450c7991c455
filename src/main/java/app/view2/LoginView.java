package app.view2;

/**
 * A bot text message row: plain text, or text with the sign-in, register, forgotten-password and
 * terms links the bot can send.
 */
public interface LoginView extends BaseView {
    void showSignIn();

    void showPassword(String password);

    void showRegister();

    void showForgotPassword();

    void showTerms();
}
