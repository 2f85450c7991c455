/*
 * Tag taken from the simple class name of ResetPasswordEmailSentFragment.
 */
package auth.resetpassword

import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment

object ResetPasswordEmailSentTag {
    val TAG: String = ResetPasswordEmailSentFragment::class.java.simpleName
}
