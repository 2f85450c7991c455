package app.checkout.model

/**
 * Represents the different error cases for creatingOrders
 */
sealed class CreateOrderError {
    data class StateError(val state: CheckoutResultCode) : CreateOrderError()
    /**
     * Carries the raw HTTP status that no other case covers.
     */
    data class UnhandledHttpError(val code: Int) : CreateOrderError()
    data class UnhandledError(val error: Throwable) : CreateOrderError()
}
