/*
 * Payload-free CustomerDetailsAction object, matched purely by its type in handlers.
 */
package app.checkout.action

object CustomerDetailsSaved: CustomerDetailsAction()
