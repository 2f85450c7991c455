/*
 * Subscribes to live status notifications for an active order and passes each status change to one
 * TrackingListener as a tracking reset. The clearTracking method unsubscribes and destroys the
 * provider.
 */
package app.order.tracking

import app.basket.model.Order
import app.pubnub.orderstatus.OrderStatusListener
import app.pubnub.orderstatus.PubNubOrderStatusProvider
import app.tracking7.TrackingState

/**
 * Consumer of the push notifications
 */
class OrderStatusTracker(
    private val pubNubOrderStatusProvider: PubNubOrderStatusProvider
) : OrderStatusListener {

    /**
     * This starts as a no-op, so changes that arrive before setListener is called are dropped.
     * Only one listener is kept, and a new one replaces the old.
     */
    private var listener: TrackingListener = NoOpTrackingListener()

    override fun onStateChanged(newState: TrackingState) {
        // State changes are intentionally ignored.
    }

    override fun onOrderStatusChanged() {
        listener.onTrackingReset()
    }

    fun trackOrder(order: Order) {
        if (order.statusInfo.isActive) {
            val orderId = order.orderId
            val statusInfo = order.statusInfo
            statusInfo.notifications?.run {
                val channelName = channelName
                val channelKey = channelKey

                // Subscribes only when the channel name is not blank and a channel key exists. For
                // an inactive order, or one without notifications, nothing is set up.
                if (channelName.isNullOrBlank().not() && channelKey != null) {
                    pubNubOrderStatusProvider.initialize(channelName!!, channelKey, orderId)
                    pubNubOrderStatusProvider.setListener(this@OrderStatusTracker)
                }
            }
        }
    }

    fun setListener(listener: TrackingListener) {
        this.listener = listener
    }

    fun clearTracking() {
        pubNubOrderStatusProvider.run {
            unsubscribe()
            destroy()
        }
    }

    interface TrackingListener {
        fun onTrackingReset()
    }

    internal class NoOpTrackingListener : TrackingListener {
        override fun onTrackingReset() = Unit
    }
}
