/*
 * Formats an amount to two decimals using the default locale, so 5.0 gives 5.00.
 */
package app.payment

object CurrencyFormatter {
    fun format(value: Double): String = "%.2f".format(value)
}
