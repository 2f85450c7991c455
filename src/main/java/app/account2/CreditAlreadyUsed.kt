/*
 * Apply-credit outcome that is logged as a validation error labelled already used.
 */
package app.account2

object CreditAlreadyUsed : ApplyCreditResult()
