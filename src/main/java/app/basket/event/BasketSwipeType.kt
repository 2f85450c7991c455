/*
 * Kinds of swipe that SyncState.SyncStarted records, with OTHER as its default.
 */
package app.basket.event

enum class BasketSwipeType {
    UNDOING_SWIPE,
    SWITCH_SERVICE,
    OTHER
}
