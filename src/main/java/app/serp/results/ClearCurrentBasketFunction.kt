package app.serp.results

import basket.repository.BasketRepository
import serp.basketindicator.BasketIndicatorManager
import com.renvalio.serp.basketindicator.model.clearCurrentBasket
import com.renvalio.serp.screen.model.Model

/**
 * Suspending pass-through to clearCurrentBasket; the repository, indicator manager and tracker are
 * forwarded in order.
 */
class ClearCurrentBasketFunction {
    suspend operator fun invoke(
        basketRepository: BasketRepository,
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: Model.SerpEventLogger
    ) = clearCurrentBasket(basketRepository, basketIndicatorManager, serpEventTracker)
}
