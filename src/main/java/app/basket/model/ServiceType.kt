package app.basket.model

/**
 * Restaurant service type
 */
public enum class ServiceType(public val serviceType: String) {
    COLLECTION("Collection"),
    DELIVERY("Delivery"),
    DINE_IN("DineIn"),
    UNKNOWN("Unknown");

    public companion object {

        /**
         * Returns the service type whose text matches [text] ignoring case, or [UNKNOWN].
         */
        @JvmStatic
        public fun fromValue(text: String?): ServiceType {
            // Null or unmatched text yields UNKNOWN, so this never throws; "dinein" matches
            // DINE_IN.
            return if (text == null) {
                UNKNOWN
            } else values().firstOrNull { it.serviceType.equals(text, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
