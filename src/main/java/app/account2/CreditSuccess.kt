/*
 * Apply-credit outcome that is logged as the apply account credit form success event.
 */
package app.account2

object CreditSuccess : ApplyCreditResult()
