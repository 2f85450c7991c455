/*
 * Maps create-order network responses to CreateOrderDomain: errors give a null order id, and
 * successes carry the returned id and Successful.
 */
package app.checkout.model

import app.checkout.response.ResponseCreateOrderNetErrorKong
import app.checkout.response.ResponseCreateOrderNetSuccessKong

fun ResponseCreateOrderNetErrorKong.toErrorDomain(): CreateOrderDomain {
    // The raw code goes through ErrorCode, so unrecognised strings end up as
    // CheckoutResultCode.Unknown.
    val successState = ErrorCode.fromErrorCode(errorCode).toCheckoutError()

    return CreateOrderDomain(
            orderId = null,
            successState = successState
    )
}

fun ResponseCreateOrderNetSuccessKong.toSuccessDomain(): CreateOrderDomain {
    return CreateOrderDomain(
            orderId = orderId,
            successState = CheckoutResultCode.Successful
    )
}
