/*
 * Holds social login state for a screen. On creation it asks SocialLoginDelegates, inside a
 * coroutine, for a map of providers to delegates, passes it loginResult to report through, and
 * publishes that map in providers. Activity results go to every delegate, and sign-in runs in
 * viewModelScope. On clearing, each delegate's callback is swapped for an empty one.
 */
package app.auth.social

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.singleton.provider.AuthCompletion
import app.crashlog.AppLog
import auth.login.LoginDelegate
import auth.login.LoginResult
import auth.login.SocialLoginDelegates
import auth.login.SocialProvider
import kotlinx.coroutines.launch

/**
 * ViewModel connecting to a social login provider
 */
class SocialLoginViewModel(
    socialLoginDelegatesParameter: SocialLoginDelegates
) : ViewModel() {

    private val socialLoginDelegates = socialLoginDelegatesParameter

    val loginResult = MutableLiveData<SingleLiveEvent<LoginResult>>()

    /**
     * Stays null until the init coroutine finishes, which is why onActivityResult and onCleared
     * reach it through safe calls.
     */
    val providers: MutableLiveData<Map<SocialProvider, LoginDelegate>> = MutableLiveData()

    val status = MutableLiveData<AuthCompletion>()

    init {
        initSocialProviders()
    }

    private fun initSocialProviders() {
        viewModelScope.launch {
            status.value = AuthCompletion.Success
            val providers = socialLoginDelegates.initSocialLoginDelegates(loginResult)
            this@SocialLoginViewModel.providers.value = providers
            status.value = AuthCompletion.Failure
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Before providers arrive this does nothing and the result is dropped.
        providers.value?.values?.forEach { it.handleActivityResult(requestCode, resultCode, data) }
    }

    override fun onCleared() {
        super.onCleared()
        providers.value?.forEach { (_, delegate) ->
            delegate.setCallback { }
        } ?: AppLog.debugWithTag(LoggingTag.tag, "SocialLoginViewModel cleared before we managed to get providers.")
    }

    fun connectToSocialLoginProvider(fragment: Fragment, delegate: LoginDelegate) {
        viewModelScope.launch {
            // Launched in viewModelScope, so the sign-in coroutine is cancelled if the view model
            // is cleared first.
            delegate.signIn(fragment)
        }
    }
}
