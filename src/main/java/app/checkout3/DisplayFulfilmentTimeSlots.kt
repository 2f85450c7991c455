/*
 * Display slots, whether the first is ASAP, and optional delivery time info.
 */
package app.checkout3

data class DisplayFulfilmentTimeSlots(
    val firstIsAsap: Boolean,
    val times: List<DisplayFulfilmentTime>,
    val deliveryTimeInfo: Int?,
)
