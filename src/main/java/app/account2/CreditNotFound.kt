/*
 * Apply-credit outcome that is logged as a validation error labelled not found.
 */
package app.account2

object CreditNotFound : ApplyCreditResult()
