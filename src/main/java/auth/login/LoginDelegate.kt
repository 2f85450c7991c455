/*
 * Common contract for a provider login: launch sign-in from a fragment, claim matching activity
 * results, and deliver LoginResult events.
 */
package auth.login

import android.content.Intent
import androidx.fragment.app.Fragment
import app.livedata.SingleLiveEvent

abstract class LoginDelegate {

    abstract suspend fun signIn(fragment: Fragment)

    abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    abstract fun setCallback(callback: (SingleLiveEvent<LoginResult>) -> Unit)
}
