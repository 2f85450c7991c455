/*
 * Stateless CheckoutAction object; it carries no fields, so one instance serves everywhere.
 */
package app.checkout.action

object CheckoutStarted: CheckoutAction()
