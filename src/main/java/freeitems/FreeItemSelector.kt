/*
 * Makes one free item the sole selection by clearing the flag on every item in a copied list and
 * then setting the match.
 */
package freeitems

import app.crashlog.CrashReporter
import menu.display.DomainFreeItem

class FreeItemSelector(private val crashLogger: CrashReporter) {

    fun selectFreeItem(freeItems: List<DomainFreeItem.FreeItem>, selectedItem: DomainFreeItem.FreeItem): List<DomainFreeItem.FreeItem> {
        val updatedFreeItems = freeItems.map { freeItem -> freeItem.copy(selected = false) }
            .toMutableList()
        val index = updatedFreeItems.indexOfFirst { it.id == selectedItem.id }
        return if (index in 0 until updatedFreeItems.size) {
            updatedFreeItems[index] = updatedFreeItems[index].copy(selected = true)
            updatedFreeItems
        } else {
            // When no item shares the selected id, the mismatch is recorded and the original list
            // is returned unchanged, so any earlier selection stays.
            crashLogger.recordException(Exception("Unexpected selectedItem: $selectedItem for freeItems: $freeItems"))
            freeItems
        }
    }
}
