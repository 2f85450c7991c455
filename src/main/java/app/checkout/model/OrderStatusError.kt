/*
 * Failure cases when fetching order status; extending Error makes each case a Throwable, so it can
 * be thrown or carried as a cause.
 */
package app.checkout.model

import app.basket.model.OrderStatus

sealed class OrderStatusError : Error() {
    data class UnhandledError(val exception: Throwable) : OrderStatusError()
    data class ErrorWithCode(val code: Int?) : OrderStatusError()
    data class UnhandledOrderStatus(val inFlightOrderStatus: OrderStatus) : OrderStatusError()
    data class HttpError(val code: Int) : OrderStatusError()
    object UnknownOrderStatusError : OrderStatusError()
}
