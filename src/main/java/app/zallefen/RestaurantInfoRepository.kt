/*
 * Fetches restaurant info for an SEO name from a manifest URL built from the network config and
 * country on the IO dispatcher. Any error other than cancellation is reported to the crash
 * reporter and turned into an ApiError.
 */
package app.zallefen

import app.config.Country
import app.coroutines.DispatcherProvider
import app.country.toCode
import app.crashlog.CrashReporter
import app.http.ApiError
import app.config2.NetworkConfig
import app.result.Result2 as Result
import app.result.failure
import app.result.mapFailure
import app.result.success
import com.renvalio.activebasketfinder.network.api.RestaurantInfoService
import com.renvalio.activebasketfinder.network.model.Restaurant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class RestaurantInfoRepository(
    private val restaurantInfoService: RestaurantInfoService,
    private val coroutineContexts: DispatcherProvider,
    private val networkConfiguration: NetworkConfig,
    private val countryCode: Country,
    private val crashLogger: CrashReporter,
) {

    /**
     * Every mapped error is reported first; an HttpException keeps its status code, so a 404
     * becomes HttpError(404), and anything else becomes Unspecified.
     */
    private fun Throwable.toResult(): ApiError {
        crashLogger.recordException(this)
        return if (this is HttpException) ApiError.HttpError(this.code()) else ApiError.Unspecified
    }

    /**
     * The SEO name is lowercased, so "Pizza-Place" yields "/pizza-place_<country
     * code>_manifest.json" appended to loginUrl.
     */
    private fun buildManifestUrl(seoName: String) =
        networkConfiguration.loginUrl + "/${seoName.lowercase()}_${countryCode.toCode()}_manifest.json"

    suspend fun getInfo(seoName: String): Result<ApiError, Restaurant> = withContext(coroutineContexts.io) {
        // Anything other than cancellation thrown while building the URL or calling the service
        // becomes a failure instead of propagating.
        val result: Result<Throwable, Restaurant> = try {
            success(buildManifestUrl(seoName).let { url -> restaurantInfoService.getInfo(url) })
        } catch (e: CancellationException) {
            // Rethrown so cancellation keeps propagating and is never reported as a crash.
            throw e
        } catch (e: Throwable) {
            failure(e)
        }
        result.mapFailure {
            it.toResult()
        }
    }
}
