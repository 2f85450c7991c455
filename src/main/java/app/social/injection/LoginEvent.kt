/*
 * Social login events to track; the Google and Facebook error and cancel events carry the provider
 * config, whose country code picks the tracking label.
 */
package app.social.injection

import auth.social.SocialProviderConfig

sealed class LoginEvent {

    data class GoogleAuthenticationError(val config: SocialProviderConfig) : LoginEvent()

    data class CancelFacebookLogin(val config: SocialProviderConfig) : LoginEvent()

    data class FacebookAuthenticationError(val config: SocialProviderConfig) : LoginEvent()

    object LoginOptionsOpened : LoginEvent()

    object BackToLoginOptions : LoginEvent()

    object Dismissed : LoginEvent()
}
