/*
 * Maps a Unit signal to UnknownOrderStatusError, the only value it ever returns.
 */
package checkout.repository

import app.checkout.model.OrderStatusError

private object UnknownOrderStatusMapper : (Unit) -> OrderStatusError.UnknownOrderStatusError {
    override fun invoke(unit: Unit) = OrderStatusError.UnknownOrderStatusError
}
