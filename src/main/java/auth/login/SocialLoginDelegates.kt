/*
 * Produces one LoginDelegate per provider, each posting its results into the given LiveData.
 */
package auth.login

import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent

interface SocialLoginDelegates {
    suspend fun initSocialLoginDelegates(data: MutableLiveData<SingleLiveEvent<LoginResult>>): Map<SocialProvider, LoginDelegate>
}
