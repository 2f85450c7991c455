/*
 * Turns view and click signals into analytics events of type Promotion. Both public methods build
 * the same event with the same fixed name, type, call-to-action, id and voucher properties. They
 * differ only in the action value. Each event is built and handed straight to the EventConsumer,
 * with no batching or retry here.
 */
package home.promotions

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class PromotionAnalytics(
    private val eventLogger: EventConsumer
) {
    companion object {
        private const val EVENT_TYPE_PROMOTION = "Promotion"

        private object PropertyNames {
            const val PROMOTION_NAME = "promotion_name"
            const val PROMOTION_ACTION = "promotion_action"
            const val PROMOTION_TYPE = "promotion_type"
            const val PROMOTION_CTA = "promotion_cta"
            const val PROMOTION_ID = "promotion_id"
            const val PROMOTION_VOUCHER = "promotion_voucher"
        }

        private object PropertyValues {
            const val PROMOTION_NAME = "Win EURO 2020 tickets"
            const val PROMOTION_ACTION_VIEW = "view"
            const val PROMOTION_ACTION_CLICK = "click"
            const val PROMOTION_TYPE = "acmefood_contentCard"
            const val PROMOTION_CTA = "Find out more"
            const val PROMOTION_ID: String = ""
            const val PROMOTION_VOUCHER: String = ""
        }
    }

    /**
     * Example: trackView sends a Promotion event whose promotion_action is "view", and trackClick
     * changes only that value to "click".
     */
    fun trackView() = sendEvent(buildPromotionEvent(PropertyValues.PROMOTION_ACTION_VIEW))

    fun trackClick() = sendEvent(buildPromotionEvent(PropertyValues.PROMOTION_ACTION_CLICK))

    /**
     * apply returns the builder itself, so every put lands on the builder that sendEvent finally
     * builds.
     */
    private fun buildPromotionEvent(action: String) = newEventBuilder(EVENT_TYPE_PROMOTION).apply {
        put(PropertyNames.PROMOTION_NAME, PropertyValues.PROMOTION_NAME)
        put(PropertyNames.PROMOTION_ACTION, action)
        put(PropertyNames.PROMOTION_TYPE, PropertyValues.PROMOTION_TYPE)
        put(PropertyNames.PROMOTION_CTA, PropertyValues.PROMOTION_CTA)
        put(PropertyNames.PROMOTION_ID, PropertyValues.PROMOTION_ID)
        put(PropertyNames.PROMOTION_VOUCHER, PropertyValues.PROMOTION_VOUCHER)
    }

    private fun newEventBuilder(eventType: String) = AnalyticsEvent.builder(eventType)

    /**
     * build is called only here, after all properties have been set.
     */
    private fun sendEvent(builder: AnalyticsEvent.Builder) {
        eventLogger.handle(builder.build())
    }
}
