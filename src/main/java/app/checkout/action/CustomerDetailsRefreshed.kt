/*
 * CustomerDetailsAction object without data; one shared instance for all uses.
 */
package app.checkout.action

object CustomerDetailsRefreshed: CustomerDetailsAction()
