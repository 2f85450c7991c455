/*
 * Wraps the suspending setCurrentBasketData in a class whose invoke forwards the restaurant list,
 * basket repository, indicator manager and tracker in that order and returns the call's result.
 */
package app.serp.results

import basket.repository.BasketRepository
import serp.basketindicator.BasketIndicatorManager
import serp.basketindicator.setCurrentBasketData
import app.serp.SerpEventTracker
import com.renvalio.serp.screen.model.models.data.Restaurant

class SetCurrentBasketDataFunction {
    suspend operator fun invoke(
        restaurants: List<Restaurant>,
        basketRepository: BasketRepository,
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: SerpEventTracker
    ) = setCurrentBasketData(
        restaurants,
        basketRepository,
        basketIndicatorManager,
        serpEventTracker
    )
}
