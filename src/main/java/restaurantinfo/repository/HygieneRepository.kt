/*
 * Loads a hygiene result for an id on the IO dispatcher. Any thrown failure is recorded with the
 * crash reporter and returned as UnknownError on the Either's left side.
 */
package restaurantinfo.repository

import app.config.Country
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.restaurant.model.HygieneResult
import arrow.core.Either
import arrow.core.Try
import com.renvalio.restaurantinfo.network.api.HygieneService
import java.util.Locale
import kotlinx.coroutines.withContext

class HygieneRepository(
    private val coroutineContexts: DispatcherProvider,
    private val crashLogger: CrashReporter,
    private val countryCode: Country,
    private val hygieneService: HygieneService
) {
    suspend fun getHygieneResult(recipeId: String): Either<RepositoryError.UnknownError, HygieneResult> =
        withContext(coroutineContexts.io) {
            Try {
                // Locale.ROOT keeps lowercasing independent of the device locale, so a code such
                // as "GB" becomes "gb".
                val lowerCaseCountryCode = countryCode.toString().lowercase(Locale.ROOT)
                hygieneService.getHygieneResult(lowerCaseCountryCode, recipeId).await()
            }.toEither {
                crashLogger.recordException(it)
                RepositoryError.UnknownError
            }
        }
}
