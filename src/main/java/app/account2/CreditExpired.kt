/*
 * Apply-credit outcome that is logged as a validation error labelled expired.
 */
package app.account2

object CreditExpired : ApplyCreditResult()
