/*
 * Turns address-book events into analytics events and writes a debug line for each one. The class
 * implements () -> String by delegating to TagProvider, so invoking a tracker returns its fixed
 * tag.
 */
package addressbook2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.logDebug

class AddressBookTracker(
    private val eventLogger: EventConsumer
) : () -> String by TagProvider {

    fun track(event: AddressBookEvent) {
        when (event) {
            AddressBookEvent.AddressBookOpened ->
                eventLogger.handle(
                    AnalyticsEvent
                        .builder("Screen")
                        .apply { put("screenName", "/address_book") }
                        .build()
                )
        }
        logDebug { "Logging addressbook tracking event $event" }
    }

    object TagProvider : () -> String {
        override fun invoke() = "AddressBookTracker"
    }
}
