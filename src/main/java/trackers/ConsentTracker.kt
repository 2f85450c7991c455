package trackers

import app.clock.AnalyticsEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import tracking.EventSink

/**
 * The optional (consent-gated) sink: while the user allows optional tracking, each event goes to
 * Adjust under its type, with its data as callback parameters.
 */
class ConsentTracker : EventSink {
    override fun handle(event: AnalyticsEvent) {
        val adjustEvent = AdjustEvent(event.type)
        event.data.forEach { (key, value) -> adjustEvent.addCallbackParameter(key, value?.toString() ?: "") }
        Adjust.trackEvent(adjustEvent)
    }
}
