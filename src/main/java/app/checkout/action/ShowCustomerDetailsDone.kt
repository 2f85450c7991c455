/*
 * Payload-free CustomerDetailsAction object; every use is the same instance.
 */
package app.checkout.action

object ShowCustomerDetailsDone : CustomerDetailsAction()
