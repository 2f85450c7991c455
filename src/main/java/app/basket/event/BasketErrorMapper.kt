/*
 * Turns BasketError values into SyncState, directly or through the BasketError extension below.
 */
package app.basket.event

import basket.repository.BasketError

object BasketErrorMapper {
    fun toSyncState(basketError: BasketError): SyncState {
        // Only NetworkBasketError maps to SyncNetworkError; every other error becomes SyncError.
        return if (basketError == BasketError.NetworkBasketError) {
            SyncState.SyncNetworkError
        } else {
            SyncState.SyncError
        }
    }
}

fun BasketError.toSyncState(): SyncState = BasketErrorMapper.toSyncState(this)
