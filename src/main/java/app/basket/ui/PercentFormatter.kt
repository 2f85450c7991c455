package app.basket.ui

internal object PercentFormatter {

    // Strips trailing zeros and a trailing decimal point from a decimal number.
    fun formatPercent(percent: String): String {
        return percent.run {
            // Without a decimal point the zeros are integer digits and must stay, e.g. "10".
            if (indexOf(".") >= 0) {
                // "12.500" becomes "12.5" and "3.0" becomes "3".
                replace("0*$".toRegex(), "").replace("\\.$".toRegex(), "")
            } else {
                this
            }
        }
    }
}
