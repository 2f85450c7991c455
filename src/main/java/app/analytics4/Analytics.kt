/*
 * Fans analytics events out to a set of sinks on the IO dispatcher of the application scope. The
 * Firebase tracker is added at construction and is never removed. The enabled flag adds or removes
 * a ConsentTracker, which decides whether that sink receives later events.
 */
package app.analytics4

import app.clock.AnalyticsEvent
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import trackers.ConsentTracker
import tracking.FirebaseTracker
import kotlinx.coroutines.launch
import tracking.EventSink
import java.util.concurrent.CopyOnWriteArraySet

class Analytics(private val applicationScope: AppScope,
                private val coroutineContexts: DispatcherProvider,
                firebaseTracker: FirebaseTracker) :
        EventConsumer {

    /**
     * Copy-on-write, so the enabled setter can change the set while a launched coroutine iterates
     * it; each iteration sees a snapshot.
     */
    private val sinks: MutableSet<EventSink> = CopyOnWriteArraySet()

    init {
        sinks += firebaseTracker
    }

    var enabled: Boolean = false
        set(value) {
            if (value) {
                sinks.add(ConsentTracker())
            } else {
                // Removes every ConsentTracker and leaves the Firebase tracker in place.
                sinks.removeIf(this::isOptionalSink)
            }
            field = value
        }

    private fun isOptionalSink(it: EventSink) = it is ConsentTracker

    override fun handle(trackingEvent: AnalyticsEvent) {
        // Returns at once and delivers later, so a sink added or removed before the coroutine runs
        // changes who gets this event.
        applicationScope.launch(coroutineContexts.io) {
            notifySinks(trackingEvent)
        }
    }

    private fun notifySinks(event: AnalyticsEvent) {
        sinks.forEach { it.handle(event) }
    }
}
