/*
 * Sends brand-signup analytics events to the injected EventConsumer, with one method per user
 * action and no state kept between calls. Each method builds an AnalyticsEvent for the same screen
 * path and the engagement category, then passes it to handle in a single call. SimpleV2 events put
 * the brand in eventAction and the outcome in eventLabel. Promotion events put the brand in
 * component_id and the view or select step in eventAction.
 */
package app.analytics.brand

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class BrandSignupEventLogger(private val eventLogger: EventConsumer) {

    fun logHiddenSignedUp(brandId: String) {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .with("screen", "/orders/order/brand_signup")
                .with("eventCategory", "engagement")
                .with("eventAction", "brand - $brandId")
                .with("eventLabel", "hidden_signed_up")
                .build()
        )
    }

    /**
     * Promotion events identify the brand through component_id, so brandId "42" becomes "ext-42".
     * The eventLabel is the same for both view and select.
     */
    fun logPromotionView(brandId: String) {
        eventLogger.handle(
            AnalyticsEvent.builder("Promotion")
                .with("screen", "/orders/order/brand_signup")
                .with("component_id", "ext-$brandId")
                .with("eventCategory", "engagement")
                .with("eventAction", "promotion_view")
                .with("eventLabel", "brandMarketingOptIn")
                .build()
        )
    }

    fun logPromotionSelect(brandId: String) {
        eventLogger.handle(
            AnalyticsEvent.builder("Promotion")
                .with("screen", "/orders/order/brand_signup")
                .with("component_id", "ext-$brandId")
                .with("eventCategory", "engagement")
                .with("eventAction", "promotion_select")
                .with("eventLabel", "brandMarketingOptIn")
                .build()
        )
    }

    /**
     * A null errorMessage still goes through the Kotlin string template, so the label becomes
     * "error null". A message of "timeout" gives "error timeout".
     */
    fun logError(brandId: String, errorMessage: String?) {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .with("screen", "/orders/order/brand_signup")
                .with("eventCategory", "engagement")
                .with("eventAction", "brand - $brandId")
                .with("eventLabel", "error $errorMessage")
                .build()
        )
    }

    fun logSignedUp(brandId: String) {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .with("screen", "/orders/order/brand_signup")
                .with("eventCategory", "engagement")
                .with("eventAction", "brand - $brandId")
                .with("eventLabel", "signed_up")
                .build()
        )
    }
}
