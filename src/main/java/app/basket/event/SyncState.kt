/*
 * Sealed basket sync states; only SyncStarted carries data, a swipe type that defaults to OTHER.
 */
package app.basket.event

sealed class SyncState {
    data class SyncStarted(val type: BasketSwipeType = BasketSwipeType.OTHER) : SyncState()
    object SyncNetworkError : SyncState()
    object SyncError : SyncState()
    object SyncIdle : SyncState()
    object SyncStopped : SyncState()
}
