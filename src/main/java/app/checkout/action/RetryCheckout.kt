/*
 * Data-free CheckoutAction singleton; matched by type, carrying no fields.
 */
package app.checkout.action

object RetryCheckout: CheckoutAction()
