/*
 * Fixed debug message, as a string-returning function, logged when the reset-password form fails
 * validation.
 */
package app.resetpassword.ui

internal object InvalidInputsMessage : () -> String {
    override fun invoke() = "Inputs not valid. Showing error views."
}
