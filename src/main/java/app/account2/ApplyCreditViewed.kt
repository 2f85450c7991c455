/*
 * Marks that the apply-credit screen was shown; it is tracked as a Screen event.
 */
package app.account2

object ApplyCreditViewed : ApplyCreditResult()
