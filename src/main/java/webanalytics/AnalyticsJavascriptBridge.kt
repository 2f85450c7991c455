package webanalytics

import android.webkit.JavascriptInterface
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.CrashReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * The object web pages reach as "AnalyticsWebInterface": each logEvent call from the page becomes
 * an app analytics event whose type is the event name and whose values are the JSON object's
 * fields. A page that sends malformed JSON is reported, and its event dropped.
 */
class AnalyticsJavascriptBridge(
    private val eventConsumer: EventConsumer,
    private val crashReporter: CrashReporter
) {

    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        try {
            val builder = AnalyticsEvent.builder(name)
            if (!jsonParams.isNullOrEmpty()) {
                val params = JSONObject(jsonParams)
                params.keys().forEach { key -> builder.put(key, params.opt(key)) }
            }
            eventConsumer.handle(builder.build())
        } catch (e: JSONException) {
            crashReporter.recordException(e)
        }
    }
}
