package ordershost;

import app.basket.model.Order;
import com.renvalio.error.ErrorLauncher;

/**
 * What the order-history list asks of the screen that hosts it (OrdersHistoryFragment casts its
 * activity to this): loading and error panes, whether a selected row stays highlighted (two
 * panes), the chosen order, and that the orders are on screen.
 */
public interface OrdersHistoryListener {
    void showLoading();

    void showError(ErrorLauncher.ErrorBuilder errorBuilder);

    boolean isSelectionMode();

    void onOrderSelected(Order order);

    void onOrdersDisplayed();
}
