package pushrefresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the in-app order-status refresh broadcast (sent when a push tells of an order's new
 * status) while a screen has registered it, and hands the status and ETA to its refresher.
 */
public class OrderStatusRefreshReceiver extends BroadcastReceiver {
    public static final String EXTRA_STATUS = "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.extras.STATUS";
    public static final String EXTRA_ETA = "com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.extras.ETA";

    private OrderStatusRefresher refresher;

    public void setRefresher(OrderStatusRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (refresher != null) {
            refresher.onOrderUpdated(intent.getStringExtra(EXTRA_STATUS), intent.getStringExtra(EXTRA_ETA));
        }
    }
}
