/*
 * Apply-credit outcome that is logged as a validation error labelled network error.
 */
package app.account2

object CreditNetworkError : ApplyCreditResult()
