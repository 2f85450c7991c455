/*
 * Data-free singleton CheckoutAction; every reference is the same instance.
 */
package app.checkout.action

object CheckoutClosed: CheckoutAction()
