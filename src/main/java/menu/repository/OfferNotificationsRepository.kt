/*
 * Fetches offer notifications for one restaurant on the IO dispatcher and returns a Result2
 * holding either the service response on the right or whatever was thrown on the left.
 */
package menu.repository

import app.config.Country
import app.coroutines.DispatcherProvider
import app.deals.model.OfferNotifications
import app.locale.LanguageTagProvider
import com.renvalio.menu.network.api.OfferNotificationsService
import app.result.EitherFactory
import app.result.Result2
import kotlinx.coroutines.withContext

class OfferNotificationsRepository(
    private val offerNotificationsService: OfferNotificationsService,
    private val coroutineContexts: DispatcherProvider,
    private val countryCode: Country,
    private val qualifyAcceptLanguageHeaderValue: LanguageTagProvider
) {
    suspend fun offerNotifications(restaurantId: String): Result2<Throwable, OfferNotifications> =
        withContext(coroutineContexts.io) {
            try {
                val fullCountryCode = countryCode.toString()
                val restaurantIds = listOf(restaurantId)
                // The single restaurant id is sent as a one-element list, along with the country
                // as a string and the language tag read from the provider at call time.
                EitherFactory.right(offerNotificationsService.offerNotifications(fullCountryCode,
                    restaurantIds, qualifyAcceptLanguageHeaderValue.languageTag))
            }
            catch (throwable: Throwable) {
                // Anything thrown in the try, whether by the service call or by reading the
                // country or language tag, is returned as a left value rather than propagated.
                EitherFactory.left(throwable)
            }
        }
}
