/*
 * Apply-credit outcome that is logged as a validation error labelled invalid.
 */
package app.account2

object CreditInvalid : ApplyCreditResult()
