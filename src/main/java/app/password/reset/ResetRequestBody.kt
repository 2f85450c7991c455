/*
 * Carries a new password together with its reset token as a request body.
 */
package app.password.reset

internal data class ResetRequestBody(
    val newPassword: String,
    val resetToken: String
)
