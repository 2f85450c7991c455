/*
 * Supplies ResetPasswordView's simple class name as a string-returning function.
 */
package app.resetpassword.ui

internal object SimpleNameProvider : () -> String {
    override fun invoke() = ResetPasswordView::class.java.simpleName
}
