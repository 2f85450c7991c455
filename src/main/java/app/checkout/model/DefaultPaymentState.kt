/*
 * Declares a singleton object with no members and no state.
 */
package app.checkout.model

object DefaultPaymentState
