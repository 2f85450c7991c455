/*
 * Marks that the account-info screen was shown; it is tracked as a Screen event.
 */
package app.account2

object AccountInfoViewed : AccountInfoResult()
