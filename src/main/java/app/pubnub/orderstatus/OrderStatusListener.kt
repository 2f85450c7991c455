/*
 * The provider posts state changes and a data-less order-status signal here; noOpListener fills in
 * before setListener and after unsubscribe.
 */
package app.pubnub.orderstatus

import app.tracking7.TrackingState

interface OrderStatusListener {

    fun onStateChanged(newState: TrackingState)
    fun onOrderStatusChanged()

    companion object {
        val noOpListener = object : OrderStatusListener {
            override fun onStateChanged(newState: TrackingState) {
                // no-op
            }
            override fun onOrderStatusChanged() {
                // no-op
            }
        }
    }
}
