package historyview;

/**
 * What an order-history row tells the screen: view the order at a position, order it again, or
 * (from the error footer) load the history again. OrdersHistoryFragment implements it; the
 * adapter hands it to its row holders.
 */
public interface OrderHistoryItemListener {
    void onViewOrderClicked(int position);

    void onReorderClicked(int position);

    void refreshOrderHistory();
}
