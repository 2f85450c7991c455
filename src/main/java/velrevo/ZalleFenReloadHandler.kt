/*
 * Rebuilds a BravaNiaResult purely from the state held in ZalleFenStateManager, logging a view
 * when items remain and marking the indicator hidden when none do.
 */
package velrevo

import zallefen.logging.BravaNiaTracker
import app.result.Result2 as Either
import either.asOk

class ZalleFenReloadHandler(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: BravaNiaTracker
) {

    fun reload(): Either<Unit, BravaNiaResult> {
        // A non-empty basket is logged on every reload regardless of the hidden flag, and that
        // flag is left untouched.
        if (zalleFenStateManager.state.numberOfItems > 0) {
            logEvent()
        } else {
            zalleFenStateManager.setHidden(true)
        }
        // Built after the update, and an empty basket is reported as hidden; no repository
        // call is made.
        return BravaNiaResult(
            zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
            restaurant = zalleFenStateManager.state.restaurant,
            numberOfItems = zalleFenStateManager.state.numberOfItems,
            basketSubtotal = zalleFenStateManager.state.subtotal,
            hide = zalleFenStateManager.state.numberOfItems <= 0 || zalleFenStateManager.state.hide
        ).asOk()
    }

    /**
     * Uses the same tracker call as ZalleFenEventHandler, but with values read from the stored
     * state.
     */
    private fun logEvent() {
        zalleFenFinderEventLogger.trackViewBravaNia(
            zalleFenStateManager.state.restaurant.name,
            zalleFenStateManager.state.subtotal,
            zalleFenStateManager.state.numberOfItems
        )
    }
}
