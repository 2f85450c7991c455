/*
 * Data-free CustomerDetailsAction singleton; matched by type with no fields to read.
 */
package app.checkout.action

object CustomerDetailsCleared: CustomerDetailsAction()
