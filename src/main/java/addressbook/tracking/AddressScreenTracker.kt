/*
 * Turns address-screen events into analytics events for an event consumer, off the caller's
 * thread. Each track call launches a coroutine on the application scope with the io dispatcher. It
 * derives a screen path and form name from the AddressEntry given at construction, then maps the
 * event to one or two events built by the two sender methods.
 */
package addressbook.tracking

import address3.AddressEntry
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.logDebug
import kotlinx.coroutines.launch

class AddressScreenTracker(
    private val eventLogger: EventConsumer,
    private val applicationScope: AppScope,
    private val coroutineContexts: DispatcherProvider,
    private val screenState: AddressEntry,
) : () -> String by DefaultTag {

    /**
     * Returns at once, and each call runs in its own coroutine, so nothing here orders events from
     * separate calls. Only Started sends two events, and its start event always uses
     * "/address_book" as the screen name.
     */
    fun track(event: ScreenEvent) {
        applicationScope.launch(coroutineContexts.io) {
            // For EditAddress this gives ("/address_book/edit_address", "form_edit_address").
            val (screenPath, anEvent) = pathsFor(screenState)
            when (event) {
                ScreenEvent.Started -> {
                    sendScreenEvent(screenPath)
                    sendSimpleEvent("/address_book", anEvent, "start")
                }
                ScreenEvent.Success -> sendSimpleEvent(screenPath, anEvent, "success")
                ScreenEvent.Cancelled -> sendSimpleEvent(screenPath, anEvent, "cancel")
                ScreenEvent.HelpPostcodeClicked -> sendSimpleEvent(screenPath, anEvent, "click_help_postcode")
                // Delete outcomes use the fixed action "form_delete_address" instead of the form
                // name.
                ScreenEvent.DeleteSucceeded -> sendSimpleEvent(screenPath, "form_delete_address", "success")
                ScreenEvent.DeleteFailed -> sendSimpleEvent(screenPath, "form_delete_address", "error_api_failure")
                ScreenEvent.ApiFailure -> sendSimpleEvent(screenPath, anEvent, "error_api_failure")
                is ScreenEvent.ValidationError -> sendSimpleEvent(screenPath, anEvent, event.errorMessage)
            }
            logDebug { "Logging event $event" }
        }
    }

    // Screen path and form name reported for the current address screen
    private fun pathsFor(screenState: AddressEntry): Pair<String, String> = when (screenState) {
        is AddressEntry.Blank -> "/address_book/add_address" to "form_add_address"
        is AddressEntry.EditAddress -> "/address_book/edit_address" to "form_edit_address"
        is AddressEntry.AddAndPrepopulate -> "/address_book/add_address_prefilled" to "form_add_address"
    }

    private fun sendScreenEvent(screenPath: String) {
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .put("screenName", screenPath)
                .build()
        )
    }

    private fun sendSimpleEvent(screenPath: String, action: String, label: String) {
        eventLogger.handle(
            AnalyticsEvent.builder("SimpleV2")
                .put("screenName", screenPath)
                .put("eventCategory", "engagement")
                .put("eventAction", action)
                .put("eventLabel", label)
                .build()
        )
    }

    /**
     * Supplies invoke for the class's function delegation, so calling a tracker returns
     * "AddressScreenTracker".
     */
    private companion object DefaultTag : () -> String {
        override fun invoke() = "AddressScreenTracker"
    }
}
