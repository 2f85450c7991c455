/*
 * Order creation result: a nullable order id plus a mutable checkout outcome.
 */
package app.checkout.model

data class CreateOrderDomain(
    val orderId: String?,
    var successState: CheckoutResultCode
)
