/*
 * Sealed root for checkout actions, so a `when` over them can be exhaustive without `else`.
 */
package app.checkout.action

sealed class CheckoutAction
