/*
 * Holds the log tag, which is LoginScreenView's simple class name.
 */
package auth.loginui

object LoginScreenLog {
    val tag = LoginScreenView::class.java.simpleName

}
