package telemetry

import android.os.Bundle
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host has no Play services measurement service, so what the app logs to Firebase Analytics
 * goes nowhere readable; this keeps each logged event (its name and parameters) as the app hands it
 * to the SDK.
 */
@Implements(FirebaseAnalytics::class)
class FirebaseEventsShadow {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        logged += name to Bundle(params ?: Bundle())
    }

    companion object {
        val logged = CopyOnWriteArrayList<Pair<String, Bundle>>()

        fun named(name: String) = logged.filter { it.first == name }.map { it.second }

        /** Waits for the first event of that name (the app's analytics deliver off the main thread). */
        fun await(name: String): Bundle {
            repeat(400) {
                named(name).firstOrNull()?.let { return it }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            throw AssertionError("no $name event; logged: ${logged.map { it.first }}")
        }
    }
}
