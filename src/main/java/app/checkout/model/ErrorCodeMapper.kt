/*
 * Translates a parsed ErrorCode into a CheckoutResultCode for checkout; the when has no else
 * branch, so adding an ErrorCode constant fails compilation until it is mapped here.
 */
package app.checkout.model

fun ErrorCode.toCheckoutError(): CheckoutResultCode {
    return when (this) {
        ErrorCode.Unknown -> CheckoutResultCode.Unknown
        ErrorCode.DuplicateOrder -> CheckoutResultCode.PotentialDuplicate
        ErrorCode.InvalidBasket -> CheckoutResultCode.InvalidBasket
        // Several server codes share one outcome: InvalidRequest joins Unknown, and
        // ResourceNotFound below joins InvalidBasket.
        ErrorCode.InvalidRequest -> CheckoutResultCode.Unknown
        ErrorCode.RestaurantOffline -> CheckoutResultCode.RestaurantOffline
        ErrorCode.RestaurantTempOffline -> CheckoutResultCode.RestaurantTempOffline
        ErrorCode.Unauthorized -> CheckoutResultCode.InvalidAuthToken
        ErrorCode.ResourceNotFound -> CheckoutResultCode.InvalidBasket
        ErrorCode.OrderNotPayable -> CheckoutResultCode.BasketNotOrderable
    }
}
