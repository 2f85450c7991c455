/*
 * Turns basket update events into BravaNiaResults, logging a view and unhiding the indicator
 * through the shared ZalleFenStateManager. A failed basket result passes through as a failure with
 * no state change.
 */
package velrevo

import zallefen.logging.BravaNiaTracker
import app.basket2.BasketEventType3
import app.basket2.UpdateZalleFenFinderEvent
import app.livedata.SingleLiveEvent
import app.result.Result2 as Either
import either.asFailure
import either.asOk

class ZalleFenEventHandler(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: BravaNiaTracker
) {

    fun handleEvent(event: UpdateZalleFenFinderEvent): Either<Unit, BravaNiaResult> {
        return when (val result = event.basketResult) {
            is Either.Failure -> Unit.asFailure()
            is Either.Success -> result.value.let { bravaNiaResult ->
                if (shouldLog(bravaNiaResult)) {
                    logEvent(bravaNiaResult)
                }
                // Unhiding comes after shouldLog, so a view is logged only on the switch from
                // hidden to shown with items; for example, hidden with 2 items logs once, and the
                // next event finds the indicator already shown.
                zalleFenStateManager.setHidden(false)
                bravaNiaResult.copy(
                    showBasketClearedInfo = SingleLiveEvent(
                        isInitialEvent(event, bravaNiaResult)
                    )
                ).asOk()
            }
        }
    }

    /**
     * True only when the previous event was a BasketEventType3 and the new basket has zero items.
     */
    private fun isInitialEvent(
        event: UpdateZalleFenFinderEvent,
        bravaNiaResult: BravaNiaResult
    ) =
        event.previousEvent is BasketEventType3 && bravaNiaResult.numberOfItems == 0

    private fun shouldLog(bravaNiaResult: BravaNiaResult) =
        bravaNiaResult.numberOfItems > 0 && zalleFenStateManager.isHidden()

    private fun logEvent(bravaNiaResult: BravaNiaResult) {
        zalleFenFinderEventLogger.trackViewBravaNia(
            bravaNiaResult.restaurant.name,
            bravaNiaResult.basketSubtotal,
            bravaNiaResult.numberOfItems
        )
    }
}
