package telemetry

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Facebook SDK queues what the app logs for a server the host never reaches; this keeps each
 * logged event (its name and parameters) as the app hands it to the SDK.
 */
@Implements(AppEventsLogger::class)
class FacebookEventsShadow {
    @Implementation
    fun logEvent(name: String, parameters: Bundle?) {
        logged += name to Bundle(parameters ?: Bundle())
    }

    companion object {
        val logged = CopyOnWriteArrayList<Pair<String, Bundle>>()
    }
}
