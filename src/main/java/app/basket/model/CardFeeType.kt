/*
 * Maps a fee type string to a constant, matching case-insensitively and falling back to UNKNOWN.
 */
package app.basket.model

enum class CardFeeType(val value: String) {
    CARD_FEE("CardFee"), UNKNOWN("UNKNOWN");

    companion object {

        /**
         * "cardfee" gives CARD_FEE; unmatched text gives UNKNOWN.
         */
        @JvmStatic
        fun fromValue(value: String): CardFeeType {
            for (e in values()) {
                if (value.equals(e.value, ignoreCase = true)) {
                    return e
                }
            }
            return UNKNOWN
        }
    }
}
