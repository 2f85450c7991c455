package app.view2;

/**
 * A chat message row: its bubble can take the bot's or the visitor's look and show or hide the
 * avatar.
 */
public interface BaseView {
    void showAvatar();

    void hideAvatar();
}
