/*
 * Sets the state manager's hide flag to true and returns the updated values as a successful result
 * with no one-shot event raised.
 */
package velrevo

import app.result.EitherFactory
import app.result.Result2

class HideZalleFenUseCase(
    private val zalleFenStateManager: ZalleFenStateManager
) {

    operator fun invoke(): Result2<Unit, BravaNiaResult> {
        // hide() runs before the snapshot so the result reports hide = true; the separate hidden
        // field stays untouched.
        zalleFenStateManager.hide()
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
