package checkout.repository

import app.checkout.model.DefaultPaymentState
import app.checkout.model.OrderStatusError
import app.result.Result2

/**
 * Tells whether the order status result is a success.
 */
private class EnsureOrderStatusFilter {
    /**
     * Only Success passes; every left value, including UnknownOrderStatusError, is rejected.
     */
    suspend operator fun invoke(result: Result2<OrderStatusError, DefaultPaymentState>) =
        result is Result2.Success
}
