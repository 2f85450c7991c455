/*
 * Ties a broadcast receiver to a lifecycle. On create it gives the receiver its refresher and
 * registers it for the order-status refresh action; on destroy it unregisters it. The two
 * callbacks must pair up, since unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.renvalio.orders.ui.pushnotifications;

import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import pushrefresh.OrderStatusRefreshReceiver;
import pushrefresh.OrderStatusRefresher;

/**
 * Observes lifecycle events and registers the push notification receiver.
 */
public class OrderStatusRefreshObserver implements LifecycleObserver {

    private Context context;
    private OrderStatusRefreshReceiver receiver;
    private OrderStatusRefresher refresher;

    public OrderStatusRefreshObserver(Context context, OrderStatusRefreshReceiver receiver, OrderStatusRefresher refresher) {
        this.context = context;
        this.receiver = receiver;
        this.refresher = refresher;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void startListeningForPushNotifications() {
        // The refresher is attached before registration, so no broadcast reaches the receiver
        // before it has one.
        receiver.setRefresher(refresher);
        final IntentFilter filter = new IntentFilter("com.renvalio.orders.ui.pushnotifications.OrderStatusRefreshReceiver.actions.ORDER_STATUS_REFRESH_ACTION");
        context.registerReceiver(receiver, filter);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopListeningForPushNotifications() {
        context.unregisterReceiver(receiver);
    }
}
