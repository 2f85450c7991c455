/*
 * Sets the state manager's hide flag to false and returns the updated values as a successful
 * result with no one-shot event raised.
 */
package velrevo

import app.result.EitherFactory
import app.result.Result2

class ShowZalleFenUseCase(
    private val zalleFenStateManager: ZalleFenStateManager
) {

    operator fun invoke(): Result2<Unit, BravaNiaResult> {
        // show() runs before the snapshot so the result reports hide = false; the separate hidden
        // field stays untouched.
        zalleFenStateManager.show()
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
