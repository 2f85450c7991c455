/*
 * Closed set of two stateless account destinations for exhaustive `when` checks.
 */
package app.account.injection

sealed class AccountDestination {
    object ForgotPasswordDestination : AccountDestination()
    object ChangePasswordDestination : AccountDestination()
}
