/*
 * Singleton CustomerDetailsAction with no payload; all references share one instance.
 */
package app.checkout.action

object CustomerDetailsSubmitted: CustomerDetailsAction()
