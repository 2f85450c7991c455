/*
 * Decides whether the LorvoTix banner and the search-results promo text are shown. Both need the
 * Tuesday window plus their own feature flag, and the promo also needs the restaurant to have an
 * offer. The SIMULATE_TUESDAY flag forces the window open at any time.
 */
package app.lorvotix

import app.dagger.order.FeatureFlagChecker
import app.features2.LorvoTixSerpOffersFeature
import app.features2.LorvoTixSerpPromoTextFeature
import app.flags.FeatureFlag2 as FeatureFlag
import featureflags2.LorvoTixBannerFlag
import java.time.DayOfWeek
import java.time.LocalDateTime

class LorvoTixPromo(
    lorvoTixSerpOffersFeature: LorvoTixSerpOffersFeature,
    lorvoTixSerpPromoTextFeature: LorvoTixSerpPromoTextFeature,
    lorvoTixBannerFeature: LorvoTixBannerFlag,
    private val featureFlagManager: FeatureFlagChecker
) {

    private val serpPromoTextFeature = lorvoTixSerpPromoTextFeature
    private val bannerFeature = lorvoTixBannerFeature
    private var clock: () -> LocalDateTime = LocalDateTime::now

    /**
     * Outside simulation, 10:30 on a Tuesday passes, but 00:00:30 and 23:59:30 fail, because the
     * time must lie strictly between 00:01 and 23:59 that day.
     */
    private fun isTuesdayWindow(): Boolean {
        if (featureFlagManager.isEnabled(FeatureFlag.SIMULATE_TUESDAY)) return true
        val now = clock()
        if (now.dayOfWeek != DayOfWeek.TUESDAY) return false
        val tuesdayStart = now.withHour(0).withMinute(1).withSecond(0)
        val tuesdayEnd = now.withHour(23).withMinute(59).withSecond(0)
        return now.isAfter(tuesdayStart) && now.isBefore(tuesdayEnd)
    }

    fun isBannerVisible() = isTuesdayWindow() && bannerFeature.isEnabled()

    fun isSerpPromoVisible(restaurantHasLorvoTixOffer: Boolean) =
        isTuesdayWindow() &&
                serpPromoTextFeature.isEnabled() &&
                restaurantHasLorvoTixOffer

}
