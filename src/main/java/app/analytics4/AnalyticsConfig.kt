/*
 * Chooses per-country analytics settings once, when the config is constructed, from the Country
 * value. It exposes that choice's Adjust app secret, Adjust token and Google Analytics tracking id
 * as read-only properties. Each country gets its own token and tracking id strings.
 */
package app.analytics4

import app.config.Country
import settings.AnalyticsSettings

class AnalyticsConfig(countryCode: Country) {

    /**
     * The when is used as an expression with no else branch, so it must cover every Country value.
     * Adding a value to Country stops this from compiling until a matching builder is added.
     */
    private val settings: AnalyticsSettings = when(countryCode) {
        Country.AU -> buildAuSettings()
        Country.IE -> buildIeSettings()
        Country.IT -> buildItSettings()
        Country.NZ -> buildNzSettings()
        Country.ES -> buildEsSettings()
        Country.UK -> buildUkSettings()
    }

    private fun buildAuSettings() =
            AnalyticsSettings(AdjustAppSecret(1,0,0,0,0), "ADJUST_APP_TOKEN_AU", "GA_TRACKING_ID_AU")

    private fun buildIeSettings() =
            AnalyticsSettings(AdjustAppSecret(1,0,0,0,0), "ADJUST_APP_TOKEN_IE", "GA_TRACKING_ID_IE")

    private fun buildItSettings() =
            AnalyticsSettings(AdjustAppSecret(1,0,0,0,0), "ADJUST_APP_TOKEN_IT", "GA_TRACKING_ID_IT")

    private fun buildNzSettings() =
            AnalyticsSettings(AdjustAppSecret(1,0,0,0,0), "ADJUST_APP_TOKEN_NZ", "GA_TRACKING_ID_NZ")

    private fun buildEsSettings() =
            AnalyticsSettings(AdjustAppSecret(1,0,0,0,0), "ADJUST_APP_TOKEN_ES", "GA_TRACKING_ID_ES")

    private fun buildUkSettings() =
            AnalyticsSettings(AdjustAppSecret(1,0,0,0,0), "ADJUST_APP_TOKEN_UK", "GA_TRACKING_ID_UK")

    /**
     * All three getters read the settings fixed at construction, so a config never switches
     * country.
     */
    val appSecret: AdjustAppSecret
        get() = settings.appSecret

    val adjustToken: String
        get() = settings.adjustToken

    val trackingId: String
        get() = settings.trackingId
}
