/*
 * Picks the provider configs by country and turns them into delegates keyed by provider, all
 * posting into one shared LiveData. For the UK it uses a fixed list holding one Facebook config.
 * For every other country it asks AccountRepository, and an empty or failed answer yields an empty
 * map. The work runs on the io dispatcher. socialTracker is only captured by the default factory
 * lambdas, which are the companion helpers.
 */
package auth.login

import account.SocialProvidersResult
import androidx.lifecycle.MutableLiveData
import auth.account.AccountRepository
import com.facebook.FacebookSdk
import app.config.Country
import app.coroutines.DispatcherProvider
import kotlinx.coroutines.withContext
import app.livedata.SingleLiveEvent
import auth.social.SocialProviderConfig
import app.social.injection.SocialTrackingLogger

class SocialLoginDelegatesImpl(
    private val coroutineContexts: DispatcherProvider,
    private val accountRepository: AccountRepository,
    socialTracker: SocialTrackingLogger,
    private val countryCode: Country,
    private val toFbDelegate: (SocialProviderConfig) -> FacebookSocialLoginDelegate =
        { Companion.createFacebookDelegate(it, socialTracker) },
    private val toGoogleDelegate: (SocialProviderConfig) -> GoogleLoginDelegate =
        { Companion.createGoogleDelegate(it, socialTracker) }
) : SocialLoginDelegates {

    // withContext(io) covers both the repository call and the delegate construction, including the
    // Facebook SDK application ID setup.
    override suspend fun initSocialLoginDelegates(data: MutableLiveData<SingleLiveEvent<LoginResult>>) =
        withContext(coroutineContexts.io) {
            createDelegates(
                when (countryCode) {
                    // The UK branch never calls the repository, so the map it yields holds only a
                    // FACEBOOK key.
                    Country.UK -> defaultSocialConfigs()
                    else -> getApiBackedSocialConfig()
                },
                data,
                toFbDelegate,
                toGoogleDelegate
            )
        }

    private fun defaultSocialConfigs() = listOf(
        SocialProviderConfig.FacebookSocialProviderConfig(
            Country.UK,
            "YOUR_FACEBOOK_APP_ID",
            scopes
        )
    )

    // run returns the when result; Empty and Failure both collapse to an empty list, so callers
    // cannot tell them apart and get no delegates.
    private suspend fun getApiBackedSocialConfig() = accountRepository.getAccountStatus().run {
        when (this) {
            is SocialProvidersResult.SocialProvidersSuccess -> socialProviders
            SocialProvidersResult.SocialProvidersEmpty, SocialProvidersResult.SocialProvidersFailure -> emptyList()
        }
    }

    companion object {
        /**
         * The client ID is passed to FacebookSdk.setApplicationId before the delegate is built; run discards that value.
         */
        private fun createFacebookDelegate(
            config: SocialProviderConfig,
            socialTracker: SocialTrackingLogger
        ) = config.clientId
            .also(FacebookSdk::setApplicationId)
            .run { FacebookSocialLoginDelegate(config, socialTracker) }

        /**
         * The Google delegate keeps its default Google Sign-In functions.
         */
        private fun createGoogleDelegate(
            config: SocialProviderConfig,
            socialTracker: SocialTrackingLogger
        ) = GoogleLoginDelegate(config, socialTracker)
    }
}
