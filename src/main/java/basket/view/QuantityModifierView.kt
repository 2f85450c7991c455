/*
 * Contract for the quantity stepper: it displays a count and reports changes and reaching the
 * maximum.
 */
package basket.view

interface QuantityModifierView {
    fun showMaxQuantityReached()
    fun showQuantity(count: Int)
    fun setQuantityChangedListener(quantityChangedListener: (Int) -> Unit)
    fun setMaxQuantityReachedListener(maxQuantityReachedListener: () -> Unit)
}
