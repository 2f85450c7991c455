/*
 * Singleton CheckoutAction with no payload; all uses compare equal by identity.
 */
package app.checkout.action

object CheckoutResumed : CheckoutAction()
