/*
 * Sends a tracking event with the current restaurant id, subtotal and item count, then returns a
 * success whose openBasketBottomSheet event is true. The state manager is only read, and the
 * navigation and cleared-info events keep their false defaults, so an observer sees only the
 * request to open the sheet.
 */
package velrevo

import zallefen.logging.BravaNiaTracker
import app.livedata.SingleLiveEvent
import app.result.EitherFactory
import app.result.Result2

class OpenBasketBottomSheetUseCase(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: BravaNiaTracker
) {

    private fun logBottomSheetOpened() {
        zalleFenFinderEventLogger.trackBravaNia(
            restaurantId = zalleFenStateManager.state.restaurant.restaurantId,
            basketTotal = zalleFenStateManager.state.subtotal,
            numberOfItemsInBasket = zalleFenStateManager.state.numberOfItems
        )
    }

    operator fun invoke(): Result2<Unit, BravaNiaResult> {

        logBottomSheetOpened()

        // Each call builds a new SingleLiveEvent(true), not shared with any earlier result.
        return EitherFactory.right(
            BravaNiaResult(
                zalleFenQuery = zalleFenStateManager.state.zalleFenQuery,
                restaurant = zalleFenStateManager.state.restaurant,
                numberOfItems = zalleFenStateManager.state.numberOfItems,
                basketSubtotal = zalleFenStateManager.state.subtotal,
                hide = zalleFenStateManager.state.hide,
                openBasketBottomSheet = SingleLiveEvent(true)
            )
        )
    }
}
