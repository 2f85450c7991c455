/*
 * Sends a support request to the help API on the IO dispatcher and returns either the response on
 * the right or an ApiError on the left, built by the error mapper from whatever the call threw.
 */
package helpform

import app.coroutines.DispatcherProvider
import app.result.EitherFactory
import app.result.Result2
import app.network4.NetworkErrorResponseMapper
import app.help.network.GarleRenApiService
import kotlinx.coroutines.withContext
import app.network.error.ApiError
import retrofit2.Response
import app.support.SupportRequest

class HelpFormRepository(
    private val apiService: GarleRenApiService,
    private val coroutineContexts: DispatcherProvider,
    private val errorMapper: NetworkErrorResponseMapper
) {

    suspend fun sendSupportRequest(request: SupportRequest): Result2<ApiError, Response<Any>> =
        withContext(coroutineContexts.io) {
            // Any failure of the call ends up on the left side, mapped to a network error
            val result = try {
                // A Retrofit call typed as Response returns non-2xx statuses as a Response, so
                // only thrown failures reach the left branch.
                EitherFactory.right(apiService.postSupportRequest(request))
            } catch (e: Throwable) {
                EitherFactory.left(e)
            }
            // Only the left side is converted, so callers see ApiError there and never a raw
            // Throwable.
            EitherFactory.mapLeft(result, errorMapper::mapError)
        }
}
