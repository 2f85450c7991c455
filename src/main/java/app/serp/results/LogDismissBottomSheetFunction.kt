package app.serp.results

import com.renvalio.serp.basketindicator.model.logDismissBasketBottomSheet
import com.renvalio.serp.screen.model.Model

/**
 * Only forwards the tracker to logDismissBasketBottomSheet; this class keeps no state.
 */
class LogDismissBottomSheetFunction {
    fun invokeLogDismissBottomSheet(serpEventTracker: Model.SerpEventLogger) =
        logDismissBasketBottomSheet(serpEventTracker)
}
