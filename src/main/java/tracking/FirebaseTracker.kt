package tracking

import analytics.AnalyticsTracker
import android.os.Bundle
import app.clock.AnalyticsEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * Logs events to Firebase Analytics. Session properties are added to every event logged until
 * they are removed or the session is reset; an event's own value for a key wins.
 */
class FirebaseTracker private constructor(private val analytics: AnalyticsTracker) : EventSink {

    private val sessionProperties = ConcurrentHashMap<String, String>()

    fun logEvent(name: String, bundle: Bundle) {
        val eventBundle = Bundle(bundle)
        for ((key, value) in sessionProperties) {
            if (!eventBundle.containsKey(key)) eventBundle.putString(key, value)
        }
        analytics.logEvent(name, eventBundle)
    }

    fun setSessionProperty(key: String, value: String) {
        sessionProperties[key] = value
    }

    fun removeSessionProperties(keys: Collection<String>) {
        keys.forEach { sessionProperties.remove(it) }
    }

    fun resetSession() {
        sessionProperties.clear()
    }

    /**
     * The event type is the Firebase event name; numbers keep their type, a list of bundles (an
     * item list) goes as a parcelable list, anything else is sent as its string, and null values
     * are left out.
     */
    override fun handle(event: AnalyticsEvent) {
        val bundle = Bundle()
        for ((key, value) in event.data) {
            when (value) {
                null -> Unit
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is List<*> -> if (value.all { it is Bundle }) bundle.putParcelableArrayList(key, ArrayList(value.filterIsInstance<Bundle>())) else bundle.putString(key, value.toString())
                else -> bundle.putString(key, value.toString())
            }
        }
        logEvent(event.type, bundle)
    }

    companion object {
        @Volatile
        private var instance: FirebaseTracker? = null

        @JvmStatic
        fun getInstance(analytics: AnalyticsTracker): FirebaseTracker =
            instance ?: synchronized(this) {
                instance ?: FirebaseTracker(analytics).also { instance = it }
            }
    }
}
