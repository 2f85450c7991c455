/*
 * Payload-free CheckoutAction singleton; handlers match it by type alone.
 */
package app.checkout.action

object ConfirmOrder: CheckoutAction()
