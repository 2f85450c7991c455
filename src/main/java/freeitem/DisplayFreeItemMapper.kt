/*
 * Turns a domain free-item offer into the state the display shows, choosing the state by how many
 * free items the offer holds.
 */
package freeitem

import app.crashlog.CrashReporter
import menu.display.DomainFreeItem
import menu.display.FreeItemState

class DisplayFreeItemMapper(private val crashLogger: CrashReporter) {

    fun toDisplayItem(domainFreeItem: DomainFreeItem): FreeItemState = with(domainFreeItem) {
        when {
            // Two or more items keep the whole list; exactly one also carries the restaurant id
            // and unwraps the item.
            freeItems.size > 1 -> FreeItemState.MultipleFreeItemsState(
                title = title,
                subtitle = subtitle,
                offerId = offerId,
                freeItems = freeItems
            )

            freeItems.size == 1 -> FreeItemState.SingleFreeItemState(
                title = title,
                subtitle = subtitle,
                offerId = offerId,
                restaurantId = restaurantId,
                freeItem = freeItems.first()
            )

            else -> {
                // Zero items is reported to the crash reporter, with the whole domain object in
                // the message, but not thrown; the caller gets the empty state.
                crashLogger.recordException(Exception("Unexpected freeItems for DisplayFreeItem: $domainFreeItem"))
                FreeItemState.EmptyFreeItemState
            }
        }
    }
}
