/*
 * Requests a reorder of a validated order through the repository and, when the request succeeds,
 * replaces the cached basket with the one the response describes. The repository result is
 * returned to the caller either way.
 */
package app.reorder4

import basket.repository.BasketCache
import app.result.Result2 as Outcome
import app.result.onSuccess
import order.reorder.ReorderRepository
import app.reorder2.ReorderResponse
import reorder.ValidatedParams

class ReorderUseCase(
    private val repository: ReorderRepository,
    private val basketCache: BasketCache
) {
    suspend operator fun invoke(params: ValidatedParams.ValidParams): Outcome<Throwable, ReorderResponse> {
        // The result is returned unchanged; onSuccess only updates the basket, and a failure
        // leaves the cache as it was.
        return repository.reorder(params.orderId).also { result ->
            result.onSuccess { updateBasket(it, params) }
        }
    }

    private fun updateBasket(response: ReorderResponse, params: ValidatedParams.ValidParams) {
        // Clearing first means the cache holds only what the following update writes, taken from
        // the response and the restaurant name in the params.
        basketCache.clear()
        basketCache.update(basketId = response.basketId, storeSeoName = params.restaurantSeoName, fulfilmentType = response.serviceType.value, storeId = response.menuId)
    }
}
