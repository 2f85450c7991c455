/*
 * Supplies the log tag LoginView uses for its failed-validation debug message.
 */
package auth.loginui

internal object LoginViewTag {
    /**
     * The tag is LoginView's simple class name, "LoginView".
     */
    val TAG: String = LoginView::class.java.simpleName
}
