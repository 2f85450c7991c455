package app.money

/**
 * Formats a basket adjustment's value with the money formatter it is given; a negative
 * adjustment (a discount) keeps its minus sign in front of the formatted amount.
 */
class Dispatcher {
    fun format(value: Double, formatMoney: (Double) -> String): String =
        if (value < 0) "-" + formatMoney(-value) else formatMoney(value)
}
