package tracking;

import ordershost.OrdersHistoryListener;

/**
 * The orders screen's side of its history list (OrdersActivity implements it), in the screen's
 * own words: progress pane, two-pane layout, content pane.
 */
public interface OrderCallbacks extends OrdersHistoryListener {
    void showProgress();

    boolean isOrderHistoryVisible();

    void showContent();

    @Override
    default void showLoading() {
        showProgress();
    }

    /** Rows stay selected only when history and details stand side by side. */
    @Override
    default boolean isSelectionMode() {
        return isOrderHistoryVisible();
    }

    @Override
    default void onOrdersDisplayed() {
        showContent();
    }
}
