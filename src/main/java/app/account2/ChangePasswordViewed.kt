/*
 * Marks that the change-password screen was shown; it is tracked as a Screen event.
 */
package app.account2

object ChangePasswordViewed : ChangePasswordResult()
