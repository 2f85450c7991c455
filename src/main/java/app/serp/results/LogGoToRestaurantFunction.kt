package app.serp.results

import serp.basketindicator.BasketIndicatorManager
import com.renvalio.serp.basketindicator.model.logGoToRestaurantWithCurrentlyZalleFen
import com.renvalio.serp.screen.model.Model

/**
 * Forwards to logGoToRestaurantWithCurrentlyZalleFen unchanged, so the call can be held and
 * substituted as an instance.
 */
class LogGoToRestaurantFunction {
    fun invokeLogGoToRestaurantWithZalleFen(
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: Model.SerpEventLogger
    ) = logGoToRestaurantWithCurrentlyZalleFen(basketIndicatorManager, serpEventTracker)
}
