package outcome

import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment

/** Log tag of the reset-password screen: the fragment's simple class name. */
val TAG: String = ResetPasswordFragment::class.java.simpleName
