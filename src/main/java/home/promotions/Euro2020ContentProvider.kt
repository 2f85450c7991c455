/*
 * Builds the promotion content. Each text comes from the feature when the feature is enabled and
 * that text is not blank, and otherwise from a string resource. The two colors always come from
 * fixed color resources. Each resolver checks the flag on its own, so a partly filled feature
 * mixes feature texts with defaults.
 */
package home.promotions

import android.content.res.Resources
import app.featureflags2.EuroPromoFeature
import com.renvalio.offers.R

open class Euro2020ContentProvider(
    private val homePromotionEuro2020Feature: EuroPromoFeature,
    private val resources: Resources,
) {

    private fun resolveCtaButtonTitle(): String =
        if (homePromotionEuro2020Feature.isEnabled && homePromotionEuro2020Feature.ctaButtonTitle.isNotBlank()) {
            homePromotionEuro2020Feature.ctaButtonTitle
        } else {
            resources.getString(R.string.home_promo_euro2020_cta_button)
        }

    private fun resolveCtaButtonUrl(): String =
        if (homePromotionEuro2020Feature.isEnabled && homePromotionEuro2020Feature.ctaButtonUrl.isNotBlank()) {
            homePromotionEuro2020Feature.ctaButtonUrl
        } else {
            resources.getString(R.string.home_promo_euro2020_cta_button_url)
        }

    private fun resolveSubTitle(): String =
        if (homePromotionEuro2020Feature.isEnabled && homePromotionEuro2020Feature.subtitle.isNotBlank()) {
            homePromotionEuro2020Feature.subtitle
        } else {
            resources.getString(R.string.home_promo_euro2020_subtitle)
        }
    /**
     * Example: with the feature enabled, a blank title and a non-blank subtitle, the card gets the
     * resource title and the feature subtitle.
     */
    private fun resolveTitle() =
        if (homePromotionEuro2020Feature.isEnabled && homePromotionEuro2020Feature.title.isNotBlank()) {
            homePromotionEuro2020Feature.title
        } else {
            resources.getString(R.string.home_promo_euro2020_title)
        }

    /**
     * Open so it can be overridden. It reads the feature again on every call rather than caching,
     * so each result reflects the feature's values at that moment.
     */
    open fun createContent() = DisplayEuro2020Content(
        title = resolveTitle(),
        subTitle = resolveSubTitle(),
        ctaButtonTitle = resolveCtaButtonTitle(),
        ctaButtonUrl = resolveCtaButtonUrl(),
        backgroundColorResId = R.color.home_promo_euro2020_background,
        contentBackgroundColorResId = R.color.home_promo_euro2020_background_content
    )
}
