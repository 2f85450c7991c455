package pushrefresh;

/** Told by OrderStatusRefreshReceiver of an order's new status and ETA. */
public interface OrderStatusRefresher {
    void onOrderUpdated(String status, String etaTimestamp);
}
