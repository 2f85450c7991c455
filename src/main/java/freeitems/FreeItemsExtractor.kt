/*
 * Gives the free items that count for a state: the single item, the selected items of a multi-item
 * state, or none otherwise.
 */
package freeitems

import menu.display.DomainFreeItem
import menu.display.FreeItemState

class FreeItemsExtractor {

    fun getAvailableFreeItems(state: FreeItemState?): List<DomainFreeItem.FreeItem> {
        return when (state) {
            is FreeItemState.SingleFreeItemState -> listOf(state.freeItem)
            is FreeItemState.MultipleFreeItemsState -> state.freeItems.filter { it.selected }
            else -> emptyList()
        }
    }
}
