/*
 * Navigation target for the reset password flow; the email may be null.
 */
package app.resetpassword

sealed class ResetPasswordDestination {
    data class NavigateToResetPassword(val email: String?) : ResetPasswordDestination()
}
