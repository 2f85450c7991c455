/*
 * Fetches a restaurant's manifest by building its URL from configuration and passing that URL to
 * the service on the IO dispatcher. Failures are recorded with the crash reporter and sorted into
 * HttpError, which keeps the status code, or NonHttpError.
 */
package restaurantinfo.repository

import app.config.Country
import app.config2.NetworkConfig
import app.country.CountryCodeMapper
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.restaurant.model.RestaurantInfo
import arrow.core.Either
import arrow.core.Try
import com.renvalio.restaurantinfo.network.api.RestaurantInfoService
import java.util.Locale
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class RestaurantInfoRepository(
    private val restaurantInfoService: RestaurantInfoService,
    private val coroutineContexts: DispatcherProvider,
    private val networkConfiguration: NetworkConfig,
    private val countryCode: Country,
    private val crashLogger: CrashReporter
) {

    private fun createManifestUrl(restaurantId: String): String {
        val cdnUrl = networkConfiguration.loginUrl
        // For id "AB12" the URL is "<loginUrl>/ab12_<mapped country>_manifest.json": the id is
        // lowercased with Locale.ROOT and the country goes through CountryCodeMapper.
        return "${cdnUrl}/${restaurantId.lowercase(Locale.ROOT)}_${CountryCodeMapper.map(
            countryCode)}_manifest.json"
    }

    suspend fun getInfo(restaurantId: String): Either<RepositoryError, RestaurantInfo> =
        withContext(coroutineContexts.io) {
            Try {
                restaurantInfoService.getInfo(createManifestUrl(restaurantId))
            }.toEither { exception ->
                handleError(exception)
            }
        }

    private fun handleError(exception: Throwable): RepositoryError {
        crashLogger.recordException(exception as Exception)

        // Only Retrofit's HttpException carries a status code, so a 404 response becomes
        // HttpError(404); any other exception, such as an IO failure, becomes NonHttpError.
        return if (exception is HttpException) {
            RepositoryError.HttpError(code = exception.code())
        } else {
            RepositoryError.NonHttpError
        }
    }

}
