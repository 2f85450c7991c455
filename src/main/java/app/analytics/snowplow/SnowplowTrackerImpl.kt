/*
 * Wraps the Snowplow tracker library behind SnowplowTracker. initialize builds an HTTPS POST
 * emitter and a subject that carries the consumer and site ids, then stores the new Tracker in a
 * field guarded by this object's monitor; the two track methods read that field and send through
 * it. Until initialize succeeds the field stays null, so tracking calls send nothing and record an
 * exception with the crash reporter instead; a failure inside initialize is also recorded rather
 * than thrown.
 */
package app.analytics.snowplow

import android.content.Context
import app.config2.NetworkConfig
import app.crashlog.CrashReporter
import com.snowplowanalytics.snowplow.tracker.DevicePlatforms
import com.snowplowanalytics.snowplow.tracker.Emitter
import com.snowplowanalytics.snowplow.tracker.Subject
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity
import com.snowplowanalytics.snowplow.tracker.events.ScreenView
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson

class SnowplowTrackerImpl(private val crashLogger: CrashReporter) : SnowplowTracker {

  /**
   * Written only by initialize; reads and writes go through the synchronized accessors.
   */
  private var tracker: Tracker? = null

  @Synchronized
  private fun getTracker(): Tracker? {
    return tracker
  }

  @Synchronized
  private fun setTracker(tracker: Tracker) {
    this.tracker = tracker
  }

  @Synchronized
  override fun initialize(
    networkConfiguration: NetworkConfig,
    context: Context,
    consumerId: String?,
    siteId: String?
  ) {
    try {
      // The scheme is stripped because HTTPS is set on the emitter below; a URL without this
      // prefix passes through unchanged.
      val endpoint = networkConfiguration.trackingUrl.removePrefix("https://")
      val emitterInstance =
        Emitter.EmitterBuilder(endpoint, context)
          .customPostPath("realtime-events")
          .method(HttpMethod.POST)
          .security(RequestSecurity.HTTPS).build()
      val session = Subject.SubjectBuilder().build().apply {
        // Missing ids become empty strings rather than null.
        this.setUserId(consumerId ?: "")
        this.setDomainUserId(siteId ?: "")
      }

      val newTracker = Tracker.init(
        Tracker.TrackerBuilder(
          emitterInstance,
          "cf",
          "YOUR_APP_ID",
          context
        ).base64(true).platform(DevicePlatforms.Mobile)
          .sessionContext(true)
          .foregroundTimeout(2700L)
          .backgroundTimeout(2700L)
          .subject(session)
          .build()
      )
      setTracker(newTracker)
    } catch (e: Exception) {
      crashLogger.recordException(e)
    }
  }

  override fun trackUnstructuredEvent(json: SelfDescribingJson, contexts: List<SelfDescribingJson>) {
    // When getTracker returns null, the chain yields null and the event is reported rather than
    // sent.
    getTracker()?.track(
      SelfDescribing.builder().eventData(json)
        .customContext(contexts)
        .build()
    ) ?: crashLogger.recordException(
      Exception(
        """
                       Snow Plow tracker had not been initialized before UnstructuredEvent
                       was triggered, eventData: $json, customContext: $contexts 
                    """.trimIndent()
      )
    )
  }

  override fun trackScreenView(screenName: String?, screenId: String?) {
    getTracker()?.track(
      ScreenView.builder()
        .name(screenName)
        .id(screenId)
        .build()
    ) ?: crashLogger.recordException(
      Exception(
        """
                       Snow Plow tracker had not been initialized before ScreenViewEvent
                       was triggered, screenName: $screenName, screenId: $screenId
                    """.trimIndent()
      )
    )
  }
}
