/*
 * Log tag taken from EmailSentView's simple class name.
 */
package auth.resetpassword

object EmailSentViewTag {
    val TAG: String = EmailSentView::class.java.simpleName
}
