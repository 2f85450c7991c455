/*
 * Tracks a clear-order event with the current basket figures, removes every product and deal entry
 * from the basket repository, then returns the state manager's values as a success.
 */
package velrevo

import zallefen.logging.BravaNiaTracker
import app.result.EitherFactory
import app.result.Result2
import basket.repository.BasketRepository

class ClearZalleFenUseCase (
    private val basketRepository: BasketRepository,
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: BravaNiaTracker
) {

    private fun logBasketState() {
        zalleFenFinderEventLogger.trackClearOrder(
            restaurantId = zalleFenStateManager.state.restaurant.restaurantId,
            basketTotal = zalleFenStateManager.state.subtotal,
            numberOfItemsInBasket = zalleFenStateManager.state.numberOfItems
        )
    }

    private suspend fun clearBasketItems() {
        // Each deal or product carries its own list of basket ids, and flatten merges them:
        // products with [a] and [b, c] give [a, b, c], and an empty basket passes empty lists.
        val dealIds = zalleFenStateManager.state.deals.map { it.basketProductIds }.flatten()
        val productIds = zalleFenStateManager.state.products.map { it.basketProductIds }.flatten()
        basketRepository.removeItem(productIds, dealIds)
    }

    suspend operator fun invoke(): Result2<Unit, BravaNiaResult> {

        // Logged before removal so the event reads the figures as they stood before clearing.
        logBasketState()

        clearBasketItems()
        
        return EitherFactory.right(
            BravaNiaResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide
            )
        )
    }
}
