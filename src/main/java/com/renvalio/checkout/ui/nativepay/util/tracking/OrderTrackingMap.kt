package com.renvalio.checkout.ui.nativepay.util.tracking

import analytics.TrackingDataMap

/**
 * Tracking data holding the order count under the key `orders_<orderId>`.
 */
class OrderTrackingMap(orderId: Long) : TrackingDataMap() {

    /**
     * Declared before init so the key exists when the count is stored; orderId 42 gives
     * "orders_42".
     */
    private val key: String = "orders_$orderId"

    init {
        putValue(key, 0)
    }

    override fun isValid(): Boolean {
        // The count starts at 0, so the map is invalid until a non-zero count is stored.
        return getOrderCount() != 0
    }

    fun getOrderCount(): Int {
        return get(key) as Int
    }

    companion object
}
