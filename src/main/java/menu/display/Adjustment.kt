/*
 * Adjustment is either none, a percentage with minimum and maximum amounts, or a fixed amount.
 */
package menu.display

sealed class Adjustment {
    object None : Adjustment()
    data class Percentage(val minAmount: Double, val maxAmount: Double, val percent: Double) : Adjustment()
    data class Fixed(val amount: Double) : Adjustment()
}
