/*
 * SettingsTracker turns each SettingsEvent into an analytics event and hands it to the
 * EventConsumer on the application scope's io dispatcher. The screen event becomes a "Screen"
 * event, and the tap events share one "Simple" event shape through sendTapEvent.
 */
package settings.tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.logDebug
import app.auth.util.Identity.identity
import kotlinx.coroutines.launch

// The tracker acts as its own log tag provider
class SettingsTracker(
  private val eventLogger: EventConsumer,
  private val applicationScope: AppScope,
  private val coroutineContexts: DispatcherProvider,
) : () -> String by { "SettingsTracker" } {

  // Returns at once; the event is built, handed off and logged later on the launched coroutine.
  fun track(event: SettingsEvent) {
    applicationScope.launch(coroutineContexts.io) {
      // Chaining .also makes this when an expression, so the compiler requires a branch for every
      // SettingsEvent subtype.
      when (event) {
        SettingsEvent.ScreenEvent -> {
          val settingsEvent = AnalyticsEvent.builder("Screen")
            .apply {
              put("screen", "/settings")
            }
            .build()
          eventLogger.handle(settingsEvent)
        }
        SettingsEvent.AccountEvent -> sendTapEvent("account")
        SettingsEvent.ChangePasswordEvent -> sendTapEvent("change password")
        SettingsEvent.CreditEvent -> sendTapEvent("credit")
        SettingsEvent.LegalEvent -> sendTapEvent("legal")
      }.also {
        identity(Unit)
      }
      logDebug { "Logging event $event" }
    }
  }

  // Every tap event carries the settings screen path, the action "tap" and the given label as
  // eventExtra.
  private fun sendTapEvent(eventExtra: String) {
    val settingsEvent = AnalyticsEvent.builder("Simple")
      .apply {
        put("screen", "/settings")
        put("eventAction", "tap")
        put("eventExtra", eventExtra)
      }
      .build()
    eventLogger.handle(settingsEvent)
  }
}
