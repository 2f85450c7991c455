/*
 * Wires both quantity listeners and shows the current quantity. It also shows the maximum state
 * when isComplexItemInBasket is true.
 */
package basket.view

import menu.display.DisplayItem

class QuantityModifierBinder {
    fun bind(data: DisplayItem.QuantityModifier,
             view: QuantityModifierView,
             quantityChangedListener: (Int) -> Unit,
             maxQuantityReachedListener: () -> Unit) {

        view.setQuantityChangedListener(quantityChangedListener)
        view.setMaxQuantityReachedListener(maxQuantityReachedListener)
        view.showQuantity(data.quantity)

        if (data.isComplexItemInBasket) {
            view.showMaxQuantityReached()
        }
    }

}
