/*
 * Apply-credit outcome that is logged as a validation error labelled unknown error.
 */
package app.account2

object CreditUnknownError : ApplyCreditResult()
