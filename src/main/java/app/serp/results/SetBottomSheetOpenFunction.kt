/*
 * Forwards to logBasketCleared, imported under the alias setBasketBottomSheetAsOpen, passing the
 * indicator manager and tracker unchanged and returning that call's result.
 */
package app.serp.results

import serp.basketindicator.BasketIndicatorManager
import serp.basketindicator.logBasketCleared as setBasketBottomSheetAsOpen
import app.serp.SerpEventTracker

class SetBottomSheetOpenFunction {
    fun invokeSetBottomSheetAsOpen(
        basketIndicatorManager: BasketIndicatorManager,
        serpEventTracker: SerpEventTracker
    ) = setBasketBottomSheetAsOpen(basketIndicatorManager, serpEventTracker)
}
