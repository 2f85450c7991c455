package telemetry

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Crashlytics keeps what the app tells it for a report that the host never sends; this keeps the
 * user id and custom keys as the app hands them to the SDK.
 */
@Implements(FirebaseCrashlytics::class)
class CrashlyticsShadow {
    @Implementation
    fun setUserId(identifier: String) {
        userId = identifier
    }

    @Implementation fun setCustomKey(key: String, value: Boolean) { keys[key] = value }
    @Implementation fun setCustomKey(key: String, value: String) { keys[key] = value }
    @Implementation fun setCustomKey(key: String, value: Int) { keys[key] = value }
    @Implementation fun setCustomKey(key: String, value: Long) { keys[key] = value }
    @Implementation fun setCustomKey(key: String, value: Float) { keys[key] = value }
    @Implementation fun recordException(throwable: Throwable) { recorded += throwable }

    companion object {
        @Volatile
        var userId: String? = null
        val keys = ConcurrentHashMap<String, Any>()
        val recorded = ConcurrentLinkedQueue<Throwable>()
    }
}
