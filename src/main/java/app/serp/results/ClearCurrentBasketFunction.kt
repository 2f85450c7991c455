/*
 * Wraps the top-level clearCurrentBasket in a class whose suspending invoke passes its three
 * arguments through unchanged and returns whatever that call returns.
 */
package app.serp.results

import basket.repository.BasketRepository
import serp.basketindicator.BasketIndicatorManager
import serp.basketindicator.clearCurrentBasket
import app.serp.SerpEventTracker

class ClearCurrentBasketFunction {
    suspend operator fun invoke(
        basketRepository: BasketRepository,
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: SerpEventTracker
    ) = clearCurrentBasket(basketRepository, basketIndicatorManager, serpEventTracker)
}
