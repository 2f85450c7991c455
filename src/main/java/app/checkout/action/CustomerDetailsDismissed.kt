/*
 * Singleton CustomerDetailsAction carrying nothing; every occurrence is the same object.
 */
package app.checkout.action

object CustomerDetailsDismissed: CustomerDetailsAction()
