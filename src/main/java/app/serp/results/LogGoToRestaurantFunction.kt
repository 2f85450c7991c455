package app.serp.results

import serp.basketindicator.BasketIndicatorManager
import serp.basketindicator.logCurrentBasket as logGoToRestaurantWithCurrentlyZalleFen
import app.serp.SerpEventTracker

/**
 * Forwards to logGoToRestaurantWithCurrentlyZalleFen unchanged, so the call can be held and
 * substituted as an instance.
 */
class LogGoToRestaurantFunction {
    fun invokeLogGoToRestaurantWithZalleFen(
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: SerpEventTracker
    ) = logGoToRestaurantWithCurrentlyZalleFen(basketIndicatorManager, serpEventTracker)
}
