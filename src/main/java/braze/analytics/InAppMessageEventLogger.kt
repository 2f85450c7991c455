/*
 * Turns Braze in-app message views and clicks into "BrazeContent" analytics events. Each public
 * method starts from buildContentEvent, which sets the shared properties, adds its own fields and
 * a deeplink, and then goes through track, which builds the event, logs it for debugging and
 * passes it to the EventConsumer.
 */
package braze.analytics

import app.analytics4.EventConsumer
import android.net.Uri
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.InAppMessageFull
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.models.inappmessage.MessageButton
import app.clock.AnalyticsEvent
import app.crashlog.AppLog

class InAppMessageEventLogger(
  private val eventLogger: EventConsumer,
) {

  /**
   * Adds the property only when the URI has a last path segment, with a slash in front: for a URI
   * ending in "offers/summer" the value is "/summer". Otherwise the builder is returned unchanged.
   */
  private fun AnalyticsEvent.Builder.addDeeplink(uri: Uri?): AnalyticsEvent.Builder {
    if (uri != null && uri.lastPathSegment != null) {
      addProperty("braze_contentDeeplink", "/${uri.lastPathSegment}")
    }
    return this
  }

  private fun buildContentEvent(
    action: String,
    message: IInAppMessage,
  ): AnalyticsEvent.Builder {
    return AnalyticsEvent.builder("BrazeContent").apply {
      addProperty("braze_contentId", "In App Message")
      addProperty("braze_contentAction", action)
      addProperty("braze_contentCategory", message.toCategory())
      addProperty("braze_contentTitle", message.message)
      addProperty("braze_contentType", "inAppMessage")
    }
  }

  /**
   * Maps the concrete message class to a category label; any other IInAppMessage type becomes
   * "other".
   */
  private fun IInAppMessage.toCategory(): String {
    return when (this) {
      is InAppMessageFull -> "full"
      is InAppMessageModal -> "modal"
      is InAppMessageSlideup -> "slideup"
      else -> "other"
    }
  }

  private fun track(builder: AnalyticsEvent.Builder) {
    val event = builder.build()
    AppLog.debugFormat(TAG, "Track Braze: %s", event)
    eventLogger.handle(event)
  }

  fun logView(message: IInAppMessage) {
    buildContentEvent("view", message)
      .addDeeplink(message.uri)
      .also(::track)
  }

  /**
   * The deeplink comes from the button rather than the message, and the button text is recorded as
   * the CTA.
   */
  fun logClick(message: IInAppMessage, button: MessageButton) {
    buildContentEvent("click", message)
      .apply { addProperty("braze_contentCTA", button.text) }
      .addDeeplink(button.uri)
      .also(::track)
  }

  /**
   * Unlike logClick, no CTA property is added, and the deeplink comes from the message itself.
   */
  fun logSlideupClick(message: InAppMessageSlideup) {
    buildContentEvent("click", message)
      .addDeeplink(message.uri)
      .also(::track)
  }

  private companion object {
    private const val TAG = "BrazeAnalytics"
  }
}
