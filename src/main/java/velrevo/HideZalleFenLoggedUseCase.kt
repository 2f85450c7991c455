/*
 * Tracks a close event and returns the state manager's current values as a successful result, with
 * every one-shot event left false.
 */
package velrevo

import zallefen.logging.BravaNiaTracker
import app.result.EitherFactory
import app.result.Result2

/**
 * Only records the close event. Unlike HideZalleFenUseCase, it leaves the hide flag as it is.
 */
class HideZalleFenLoggedUseCase(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: BravaNiaTracker
) {

    operator fun invoke(): Result2<Unit, BravaNiaResult> {
        zalleFenFinderEventLogger.trackClose()
        // Since nothing here changes state, hide reports the last hide() or show() call, or false
        // from the initial state.
        return EitherFactory.right(
            BravaNiaResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide
            )
        )
    }
}
