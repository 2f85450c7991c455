/*
 * Sends one Carousel analytics event through the injected EventConsumer, with actionType loaded,
 * the conversation id, the postcode as location and the item count under counts_totals.
 */
package app.tracking8

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class CarouselEventTracker(private val eventLogger: EventConsumer) {

    fun trackLoaded(conversationId: String, postcode: String, count: Int) {
        eventLogger.handle(
            AnalyticsEvent.builder("Carousel")
                .put("actionType", "loaded")
                .put("conversationId", conversationId)
                .put("location", postcode)
                .putInt("counts_totals", count)
                .build()
        )
    }
}
