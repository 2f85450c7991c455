/*
 * Maps a payment charge type string to DONATION or FEE, ignoring case, with UNKNOWN for anything
 * else.
 */
package app.basket.model

enum class PaymentChargeType(val value: String) {
    DONATION("Donation"), FEE("Fee"), UNKNOWN("UNKNOWN");

    companion object {

        /**
         * "DONATION" and "donation" both give DONATION.
         */
        @JvmStatic
        fun fromValue(value: String): PaymentChargeType {

            for (e in values()) {
                if (value.equals(e.value, ignoreCase = true)) {
                    return e
                }
            }
            return UNKNOWN
        }
    }

}
