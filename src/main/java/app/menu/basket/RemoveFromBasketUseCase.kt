/*
 * Removes products or deals from the basket through BasketRepository and copies progress and
 * outcome into LiveData the caller owns. invoke sends the ids to the deal or product slot
 * according to isDeal. removeItems marks the sync as started, waits for the repository, and writes
 * the new basket and final sync state only if the sync is still marked started. The repository
 * result is returned in every case.
 */
package app.menu.basket

import androidx.lifecycle.MutableLiveData
import app.basket.event.BasketErrorMapper
import app.basket.event.SyncState
import app.basket6.Basket
import result.ServiceResult
import result.failure
import result.success
import basket.repository.BasketError
import basket.repository.BasketRepository

class RemoveFromBasketUseCase(private val basketRepository: BasketRepository) {

    suspend operator fun invoke(
        request: RemoveFromBasket,
        basket: MutableLiveData<Basket>,
        basketSync: MutableLiveData<SyncState?>
    ): ServiceResult<BasketError, Basket> {
        // The other id list is always empty, so one call removes only products or only deals.
        return if (request.isDeal) {
            removeItems(emptyList(), request.basketProductIds, basket, basketSync)
        } else {
            removeItems(request.basketProductIds, emptyList(), basket, basketSync)
        }
    }

    private suspend fun removeItems(
        productIds: List<String>,
        dealIds: List<String>,
        basket: MutableLiveData<Basket>,
        basketSync: MutableLiveData<SyncState?>
    ): ServiceResult<BasketError, Basket> {
        basketSync.value = SyncState.SyncStarted()

        return when (val result = basketRepository.removeItem(productIds, dealIds)) {
            is ServiceResult.Success -> {
                val basketResult = result.value
                // Compares with a fresh SyncStarted(); if basketSync changed during the suspended
                // call, basket and sync state are left alone but success is still returned.
                if (basketSync.value == SyncState.SyncStarted()) {
                    basket.value = basketResult
                    basketSync.value = SyncState.SyncStopped
                }
                success(basketResult)
            }

            is ServiceResult.Failure -> {
                val basketError = result.error
                // A network error clears the basket to null even when the sync is no longer marked
                // started.
                if (basketError == BasketError.NetworkBasketError) {
                    basket.value = null
                }
                if (basketSync.value == SyncState.SyncStarted()) {
                    basketSync.value = BasketErrorMapper.toSyncState(basketError)
                }
                failure(basketError)
            }
        }
    }
}
