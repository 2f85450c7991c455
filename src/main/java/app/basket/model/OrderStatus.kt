/*
 * Maps order status strings to fixed constants; each constant keeps its own wire string, which can
 * differ from its name, as DRIVER_AT_CUSTOMER keeps DriverArrivingAtCustomer.
 */
package app.basket.model

enum class OrderStatus(val value: String) {
    ACCEPTED(value = "Accepted"),
    ASSIGNING_DRIVER(value = "AssigningDriver"),
    ASSUMED_COMPLETED(value = "AssumedCompleted"),
    AWAITING_PAYMENT(value = "AwaitingPayment"),
    CANCELED(value = "Canceled"),
    COMPLETED(value = "Completed"),
    DECLINED(value = "Declined"),
    DELIVERED(value = "Delivered"),
    DRIVER_AT_CUSTOMER(value = "DriverArrivingAtCustomer"),
    DRIVER_AT_RESTAURANT(value = "DriverArrivedAtRestaurant"),
    DRIVER_ASSIGNED(value = "DriverAssigned"),
    DUE_DATE_CHANGED(value = "DueDateChanged"),
    DUE_DATE_DELAYED(value = "DueDateDelayed"),
    ON_ITS_WAY(value = "OnItsWay"),
    ORDER_READY(value = "OrderReady"),
    PRE_ORDER_PENDING(value = "PreOrderPending"),
    PROCESSING(value = "Processing"),
    UNKNOWN(value = "Unknown");

    companion object {
        // Case-insensitive lookup; unmatched values map to UNKNOWN
        @JvmStatic
        fun fromValue(value: String?): OrderStatus {
            // Null throws rather than mapping to UNKNOWN, so callers must check first; findByValue
            // passes null on to this same throw.
            if (value == null) {
                throw IllegalArgumentException("value cannot be null")
            }
            // Matches against each wire string, not the constant name: "onitsway" gives
            // ON_ITS_WAY, while "ON_ITS_WAY" matches nothing and gives UNKNOWN.
            return values().find { value.equals(other = it.value, ignoreCase = true) } ?: UNKNOWN
        }

        /** fromValue under the name the order status binder calls it by. */
        @JvmStatic
        fun findByValue(value: String?): OrderStatus = fromValue(value)
    }
}
