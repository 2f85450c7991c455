package app.tracking7

import app.basket.model.Order

interface DriverLocationProvider {

    fun startTracking()

    fun stopTracking()

    fun setOrder(order: Order)

    fun setListener(listener: DriverLocationListener)

    /**
     * Both arguments are nullable, so callers may pass either as null.
     */
    fun trackEvent(category: String?, action: String?)
}
