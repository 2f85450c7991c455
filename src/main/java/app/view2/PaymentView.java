package app.view2;

/**
 * A row of bot buttons: a title style, then one card a button (title, action and payload).
 */
public interface PaymentView extends BaseView {
    void showStep(int titleStyle);

    void showCard(String title, String action, String payload);

    void hideCard();
}
