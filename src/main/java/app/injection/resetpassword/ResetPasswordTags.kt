/*
 * Exposes the reset password fragment's simple class name as a top-level tag.
 */
package app.injection.resetpassword

import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment

val tag = ResetPasswordFragment::class.java.simpleName
