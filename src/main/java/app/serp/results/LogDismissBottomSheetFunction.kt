/*
 * Forwards to logRefresh, imported under a bottom-sheet dismiss alias, passing the tracker
 * unchanged.
 */
package app.serp.results

import serp.basketindicator.logRefresh as logDismissBasketBottomSheet
import app.serp.SerpEventTracker

class LogDismissBottomSheetFunction {
    fun invokeLogDismissBottomSheet(serpEventTracker: SerpEventTracker) =
        logDismissBasketBottomSheet(serpEventTracker)
}
