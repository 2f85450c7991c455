package app.analytics.snowplow

import android.content.Context
import app.config2.NetworkConfig
import app.crashlog.CrashReporter
import com.snowplowanalytics.snowplow.tracker.DevicePlatforms
import com.snowplowanalytics.snowplow.tracker.Emitter

class SnowplowTrackerImpl(private val crashLogger: CrashReporter) : SnowplowTracker {

  /**
   * Null until initialize succeeds; only touched through the synchronized accessors, so a track
   * call sees null or a finished tracker.
   */
  private var tracker: d80.d_2? = null

  @Synchronized
  private fun getTracker(): d80.d_2? {
    return tracker
  }

  @Synchronized
  private fun setTracker(tracker: d80.d_2) {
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
      val endpoint = networkConfiguration.trackingUrl.removePrefix("https://")
      val emitterInstance =
        Emitter.EmitterBuilder(endpoint, context)
          .c("realtime-events")
          .d(f80.c_2.POST)
          .e(f80.g_2.HTTPS).build()
      val session = d80.c_2.b_2().b().apply {
        // Missing IDs are sent as empty strings rather than left unset.
        this.h(consumerId ?: "")
        this.i(siteId ?: "")
      }

      val newTracker = d80.d_2.m(
        d80.d_2.d_3(
          emitterInstance,
          "cf",
          "YOUR_APP_ID",
          context
        ).b(true).e(DevicePlatforms.Mobile)
          .f(true)
          .d(2700L)
          .a(2700L)
          .g(session)
          .c()
      )
      setTracker(newTracker)
    } catch (e: Exception) {
      crashLogger.recordException(e)
    }
  }

  override fun trackUnstructuredEvent(json: h80.b_2, contexts: List<h80.b_2>) {
    // Without a tracker the event is dropped and reported, not queued.
    getTracker()?.r(
      g80.j_2.f().k(json)
        .e(contexts)
        .j()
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
    getTracker()?.r(
      g80.i_2.g()
        .z(screenName)
        .y(screenId)
        .v()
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
