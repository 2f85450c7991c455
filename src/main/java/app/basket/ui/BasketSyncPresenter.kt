/*
 * Maps a sync state onto a view: a start shows syncing, idle does nothing, and any other state
 * reports success and hides syncing.
 */
package app.basket.ui

import app.basket.event.BasketSwipeType
import app.basket.event.SyncState

class BasketSyncPresenter {

    fun syncBasket(
        view: BasketSyncView,
        basketSync: SyncState,
    ) {
        when (basketSync) {
            is SyncState.SyncStarted -> {
                view.showSyncing()
                // Compares against a newly built state, so only a start caused by a service switch
                // also opens the dialog.
                if (basketSync == SyncState.SyncStarted(BasketSwipeType.SWITCH_SERVICE)) {
                    view.showSwitchServiceDialog()
                }
            }
            is SyncState.SyncIdle -> Unit
            else -> {
                view.showSyncSuccess()
                view.hideSyncing()
            }
        }
    }
}
