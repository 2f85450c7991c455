/*
 * Declares how driver location updates are paused, resumed, tied to an order and delivered to
 * listeners.
 */
package app.tracking7

import app.basket.model.Order

interface DriverLocationProvider {

    fun resumeUpdates()

    fun pauseUpdates()

    fun setOrder(order: Order)

    fun addListener(listener: DriverLocationListener)

    fun connect(category: String?, action: String?)
}
