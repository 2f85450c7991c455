/*
 * Sealed state for the payment flow, with two singleton states.
 */
package app.checkoutflow

sealed class PaymentFlowState {
    object PaymentFlowStateOne : PaymentFlowState()

    object PaymentFlowStateTwo : PaymentFlowState()
}
