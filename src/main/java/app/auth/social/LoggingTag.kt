/*
 * Supplies one log tag, taken from the simple class name of SocialLoginViewModel.
 */
package app.auth.social

object LoggingTag {
    val tag: String = SocialLoginViewModel::class.java.simpleName
}
