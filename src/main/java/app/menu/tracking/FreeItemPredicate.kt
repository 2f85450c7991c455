/*
 * True only when there is exactly one free item and that item has at least one image.
 */
package app.menu.tracking

import menu.display.DomainFreeItem

class FreeItemPredicate {
    fun isFreeItemApplicable(freeItemsSize: Int,
                             freeItem: DomainFreeItem.FreeItem): Boolean {
        return (freeItemsSize == 1
                && !freeItem.images.isEmpty())
    }
}
