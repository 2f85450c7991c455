/*
 * Treats a deal variation as a single item only when its quantity and its maximum choices are both
 * 1.
 */
package app.basket

import menu.display.DisplayItem

fun isSingleItem(item: DisplayItem.DealVariation): Boolean {
    return hasOnlyOneItem(item)
}

private fun hasOnlyOneItem(item: DisplayItem.DealVariation): Boolean {
    return item.quantity == item.maxChoices && item.maxChoices == 1
}
