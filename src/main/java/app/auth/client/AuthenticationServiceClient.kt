/*
 * Logs in with a one-time code credential by calling the remote authentication service and turning
 * its answer into a LoginResult. The call is wrapped in a Result2, so an exception maps to
 * UnknownError and a response goes to the mapper together with the original request. A null
 * otacClientId is sent as an empty string.
 */
package app.auth.client

import app.authorization.client.AuthorizationResponseMapper
import app.config.AppConfiguration
import app.config.Country
import auth.Credentials
import auth.LoginResult
import com.renvalio.authorization.api.authentication.AuthenticationService
import country.countryCodeOf
import app.result.Result2
import app.result.failure
import app.result.success

class AuthenticationServiceClient(
    private val client: AuthenticationService,
    private val appConfiguration: AppConfiguration,
    private val connectResultMapper: AuthorizationResponseMapper,
    private val countryCode: Country
) {
    suspend fun createAccessToken(request: Credentials.OtacLogin): LoginResult {
        // Any failure of the request or of wrapping its response ends as an unknown error
        return when (val result = try {
            // Any Response is wrapped as a success, even one with an HTTP error status; only a
            // thrown exception reaches the failure branch.
            success(
                client.createAccessToken(
                    grantType = request.grantType.value,
                    assertion = request.grantType.value,
                    authenticationType = request.ignored,
                    countryCode = countryCodeOf(countryCode),
                    otacClientId = appConfiguration.otacClientId.orEmpty(),
                )
            )
        } catch (e: Throwable) {
            failure(e)
        }) {
            is Result2.Failure -> LoginResult.UnknownError(request)
            is Result2.Success -> connectResultMapper.fromResponse(
                request,
                result.value
            )
        }
    }
}
