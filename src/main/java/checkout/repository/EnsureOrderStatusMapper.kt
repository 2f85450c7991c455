/*
 * Takes no input and always yields a failed order-status result, with UnknownOrderStatusError on
 * the Left side.
 */
package checkout.repository

import app.checkout.model.DefaultPaymentState
import app.checkout.model.OrderStatusError
import app.result.EitherFactory
import app.result.Result2

private class EnsureOrderStatusMapper {
    suspend operator fun invoke(): Result2<OrderStatusError, DefaultPaymentState> =
        EitherFactory.left(OrderStatusError.UnknownOrderStatusError)
}
