/*
 * Maps provider configs to delegates keyed by SocialProvider and wires every delegate to write its
 * results into the shared LiveData.
 */
package auth.login

import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import auth.social.SocialProviderConfig

/**
 * A shared mutable list, passed as the scopes of the UK default Facebook config.
 */
val scopes = arrayListOf("openid", "mobile_scope", "offline_access")

fun createDelegates(
    socialConfig: List<SocialProviderConfig>,
    data: MutableLiveData<SingleLiveEvent<LoginResult>>,
    toFbDelegate: (SocialProviderConfig) -> FacebookSocialLoginDelegate,
    toGoogleDelegate: (SocialProviderConfig) -> GoogleLoginDelegate
): Map<SocialProvider, LoginDelegate> =
    createDelegateMap(socialConfig, data, toFbDelegate, toGoogleDelegate)

private fun createDelegateMap(
    socialConfig: List<SocialProviderConfig>,
    data: MutableLiveData<SingleLiveEvent<LoginResult>>,
    toFbDelegate: (SocialProviderConfig) -> FacebookSocialLoginDelegate,
    toGoogleDelegate: (SocialProviderConfig) -> GoogleLoginDelegate
) = socialConfig.associate {
    it.provider() to it.createDelegate(data, toFbDelegate, toGoogleDelegate)
}

private fun SocialProviderConfig.createDelegate(
    data: MutableLiveData<SingleLiveEvent<LoginResult>>,
    toFbDelegate: (SocialProviderConfig) -> FacebookSocialLoginDelegate,
    toGoogleDelegate: (SocialProviderConfig) -> GoogleLoginDelegate
): LoginDelegate {
    val delegate =
        when (this.provider()) {
            SocialProvider.FACEBOOK -> toFbDelegate(this)
            SocialProvider.GOOGLE -> toGoogleDelegate(this)
        }

    // The assignment runs only when the delegate reports a result, and LiveData accepts a value
    // assignment only on the main thread.
    delegate.setCallback { data.value = it }
    return delegate
}

/**
 * The provider's name is uppercased and looked up, so "google" maps to GOOGLE; any name with no
 * matching constant makes valueOf throw IllegalArgumentException.
 */
private fun SocialProviderConfig.provider() = SocialProvider.valueOf(provider.name.uppercase())
