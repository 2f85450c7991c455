package app.serp.results

import serp.basketindicator.BasketIndicatorManager
import com.renvalio.serp.basketindicator.model.setBasketBottomSheetAsOpen
import com.renvalio.serp.screen.model.Model

/**
 * Instance wrapper for setBasketBottomSheetAsOpen; both arguments are forwarded exactly as given.
 */
class SetBottomSheetOpenFunction {
    fun invokeSetBottomSheetAsOpen(
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: Model.SerpEventLogger
    ) = setBasketBottomSheetAsOpen(basketIndicatorManager, serpEventTracker)
}
