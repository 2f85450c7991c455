/*
 * Apply-credit outcome that is logged as a validation error labelled inactive.
 */
package app.account2

object CreditInactive : ApplyCreditResult()
