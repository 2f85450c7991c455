/*
 * Holds the log tag, which is the simple class name of ForgotPasswordView.
 */
package auth.forgotpassword

internal object ForgotPasswordTags {
    val tag: String = ForgotPasswordView::class.java.simpleName
}
