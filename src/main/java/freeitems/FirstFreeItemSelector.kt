/*
 * Returns a copy whose first free item is marked selected, leaving the other flags as they were;
 * an empty list passes through.
 */
package freeitems

import menu.display.DomainFreeItem

class FirstFreeItemSelector {

    fun selectFirst(domainFreeItem: DomainFreeItem): DomainFreeItem {
        val freeItems = domainFreeItem.freeItems.toMutableList()
        if (freeItems.isNotEmpty()) {
            freeItems[0] = freeItems[0].copy(selected = true)
        }
        return domainFreeItem.copy(freeItems = freeItems)
    }
}
