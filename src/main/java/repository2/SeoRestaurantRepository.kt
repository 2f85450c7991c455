/*
 * Fetches SEO data for a restaurant on the IO dispatcher using two dependent calls. The first gets
 * the menu manifest from a URL built from the configured base, the lowercased restaurant id and
 * the country code. The second gets the menu override for the restaurant id that the manifest
 * reports. The id and name come from the manifest, and the rating figures come from the override.
 * The result is an Either: right holding the SeoRestaurant on success, or left holding any
 * Throwable, which is also sent to the crash reporter.
 */
package repository2

import com.renvalio.reviews.network.api.ReviewsService
import app.config.Country
import app.country.toCode
import app.crashlog.CrashReporter
import app.coroutines.DispatcherProvider
import either.left
import either.onLeft
import either.right
import java.util.Locale
import kotlinx.coroutines.withContext
import app.config2.NetworkConfig
import reviews.MenuManifest
import reviews.MenuOverride
import seo.SeoRestaurant

@Suppress("TooGenericExceptionCaught")
class SeoRestaurantRepository(
        private val reviewsService: ReviewsService,
        private val coroutineContexts: DispatcherProvider,
        private val networkConfiguration: NetworkConfig,
        private val countryCode: Country,
        private val crashLogger: CrashReporter
) {

    /**
     * For example, restaurant id "AbC12" with country code "xx" gives
     * "<loginUrl>/abc12_xx_manifest.json". Locale.ROOT keeps the lowercasing independent of the
     * device locale.
     */
    private fun buildManifestUrl(restaurantId: String) =
            "${networkConfiguration.loginUrl}/${restaurantId.lowercase(Locale.ROOT)}_${countryCode.toCode()}_manifest.json"

    private fun mapSeoRestaurant(menuManifest: MenuManifest, menuOverride: MenuOverride) =
            SeoRestaurant(
                    id = menuManifest.restaurantId,
                    name = menuManifest.details.name,
                    ratingAverage = menuOverride.summary.ratingAverage,
                    ratingCount = menuOverride.summary.ratingCount)

    suspend fun getSeoRestaurant(restaurantId: String) =
            withContext(coroutineContexts.io) {
                try {
                    // The override is requested with the restaurant id taken from the manifest,
                    // not the caller's argument, and with no area, location or order time.
                    reviewsService.getMenuManifest(buildManifestUrl(restaurantId)).let { menuManifest ->
                        reviewsService.getMenuOverride(
                                countryCode = countryCode.toCode(),
                                restaurantId = menuManifest.restaurantId,
                                areaId = null,
                                latLong = null,
                                orderTime = null)
                                .let {
                                    mapSeoRestaurant(menuManifest, it).right()
                                }
                    }
                } catch (exception: Throwable) {
                    exception.left()
                }.onLeft {
                    // Only failures are reported to the crash logger.
                    crashLogger.recordException(it)
                }
            }
}
