/*
 * Performs the token request on the IO dispatcher: it builds a TokenRequest from the credentials,
 * configuration, country, installation id and device id, calls the Retrofit AuthorizationService,
 * and passes the response or the thrown error to AuthorizationResponseMapper. Errors from the
 * service call are captured in a Result2 rather than propagated, so callers get a LoginResult for
 * network failures too.
 */
package app.authorization.client

import android.util.Base64
import app.config.AppConfiguration
import app.config.Country
import app.coroutines.DispatcherProvider
import app.fingerprint.FingerprintProvider
import app.prefs.AppPreferences
import app.result.EitherFactory
import app.result.Result2
import auth.Credentials
import auth.LoginResult
import auth.token.TokenRequest
import com.renvalio.authorization.api.authorize.service.AuthorizationService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class AuthorizationServiceClient(
    private val countryCode: Country,
    private val service: AuthorizationService,
    private val dynamicConfig: AppConfiguration,
    private val preferences: AppPreferences,
    private val authorizationResponseMapper: AuthorizationResponseMapper,
    private val garsatiaIdProvider: FingerprintProvider,
    private val coroutineContexts: DispatcherProvider
) {

    /**
     * UK uses the identity path root; every other country uses auth.
     */
    private fun resolveServicePath(): String {
        return when (countryCode) {
            Country.UK -> "identity"
            else -> "auth"
        }
    }

    suspend fun connect(
        credentials: Credentials
    ): LoginResult {
        val context: CoroutineContext = coroutineContexts.io

        // Building the request and making the call both run on the io dispatcher.
        return withContext(context) {
            val tokenRequest = TokenRequest(
                credentials,
                dynamicConfig,
                countryCode,
                preferences.installationId ?: "ANONYMOUS",
                garsatiaIdProvider.getDeviceId()
            )

            // Wrapping success and failure in Result2 lets one when expression pick the mapper
            // method.
            val authorizationResponse = try {
                EitherFactory.success(
                    service.connect(
                        pathRoot = resolveServicePath(),
                        authorization = tokenRequest.authorizationHeader,
                        recaptchaAnswer = tokenRequest.credentialValue.takeUnless { it.isNullOrEmpty() }
                            ?.let { Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) },
                        grantType = tokenRequest.grant_type,
                        fields = tokenRequest.params
                    )
                )
            } catch (throwable: Throwable) {
                EitherFactory.failure(throwable)
            }

            when (authorizationResponse) {
                is Result2.Success -> authorizationResponseMapper.fromResponse(
                    credentials,
                    authorizationResponse.value
                )
                is Result2.Failure -> authorizationResponseMapper.fromException(
                    credentials,
                    authorizationResponse.value
                )
            }
        }
    }
}
