package money

import app.config.Country
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats money amounts, given in major units (10.5 is ten and a half), in the currency of the
 * country's locale. Each country has one currency, so the basket currency is the same one.
 * Whole amounts drop their decimals unless [forceZeroes] is set ("£5" against "£5.00").
 */
open class MoneyFormatter @JvmOverloads constructor(
    private val locale: Locale,
    private val currency: Currency = Currency.getInstance(locale)
) {

    constructor(country: Country) : this(country.locale)

    @JvmOverloads
    open fun format(
        amountInMajor: Double,
        amountIsInBasketCurrency: Boolean = false,
        forceZeroes: Boolean = false
    ): String {
        val numberFormat = NumberFormat.getCurrencyInstance(locale)
        numberFormat.currency = currency
        if (!forceZeroes && amountInMajor % 1.0 == 0.0) {
            numberFormat.minimumFractionDigits = 0
            numberFormat.maximumFractionDigits = 0
        }
        return numberFormat.format(amountInMajor)
    }

    /** An amount held as a Float, as the account credit balance. */
    fun format(amountInMajor: Float, amountIsInBasketCurrency: Boolean = false): String =
        format(amountInMajor.toDouble(), amountIsInBasketCurrency)

    /** A whole amount, as a redeemed gift card's value. */
    fun format(amountInMajor: Int): String = format(amountInMajor.toDouble())

    /** An amount sent as text ("12.5"), as the chat bot's receipts send it. */
    fun format(amountInMajor: String): String = format(amountInMajor.toDouble())

    @JvmOverloads
    fun formatPrice(amountInMajor: Double, amountIsInBasketCurrency: Boolean = false, forceZeroes: Boolean = false) =
        format(amountInMajor, amountIsInBasketCurrency, forceZeroes)

    @JvmOverloads
    fun formatAmount(amountInMajor: Double, amountIsInBasketCurrency: Boolean = false, forceZeroes: Boolean = false) =
        format(amountInMajor, amountIsInBasketCurrency, forceZeroes)

    @JvmOverloads
    fun formatMoney(amountInMajor: Double, amountIsInBasketCurrency: Boolean = false, forceZeroes: Boolean = false) =
        format(amountInMajor, amountIsInBasketCurrency, forceZeroes)

    @JvmOverloads
    fun formatTotal(amountInMajor: Double, amountIsInBasketCurrency: Boolean = false, forceZeroes: Boolean = false) =
        format(amountInMajor, amountIsInBasketCurrency, forceZeroes)
}
