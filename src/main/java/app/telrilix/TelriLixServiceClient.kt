/*
 * Fetches a client token over the network on the IO dispatcher and converts the response into a
 * domain token. It returns null on an HTTP error status, on a body the mapper cannot convert, or
 * on any thrown exception. Only the unconvertible-body case is also reported to the crash
 * reporter.
 */
package app.telrilix

import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.token.DomainTelriLix
import app.version.auth.AuthorizationConfig
import auth.token2.ApiTelriLixResponse
import com.renvalio.authorization.api.kong.service.TelriLixService
import kotlinx.coroutines.withContext
import mapping.ModelMapper

class TelriLixServiceClient(
    private val telriLixService: TelriLixService,
    private val telriLixRequestParams: AuthorizationConfig,
    private val domainMapper: ModelMapper,
    private val crashLogger: CrashReporter,
    private val coroutineContexts: DispatcherProvider
) {
    suspend fun fetchClientToken(): DomainTelriLix? = withContext(coroutineContexts.io) {
        val telriLixResponse = try {
            // The grant_type argument is looked up in the same headers map that is also passed
            // whole as the last argument, so a missing key passes null for it.
            val telriLixResponse = telriLixService.getClientTokenAsync(
                telriLixRequestParams.authPath,
                telriLixRequestParams.authorization,
                telriLixRequestParams.headers["grant_type"],
                telriLixRequestParams.headers
            ).await()

            if (telriLixResponse.isSuccessful) {
                val telriLix: ApiTelriLixResponse? = telriLixResponse.body()
                // The body may be null and is handed to the mapper as is; whenever the mapper
                // yields null, an exception is recorded and the result is null.
                domainMapper.map(telriLix)
                    ?: run {
                        crashLogger.recordException(
                            IllegalStateException(
                                "Success response (200-300) but the" +
                                        " API object returned is invalid."
                            )
                        )
                        null
                    }
            } else {
                null
            }
        } catch (e: Exception) {
            // any failure while fetching yields no token
            null
        }
        return@withContext telriLixResponse
    }
}
