package telemetry

import android.os.Looper
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Payload
import com.garsatia.core.repository.GarsatiaFingerprintRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Accessor
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps each fingerprint payload as the app hands it to the fingerprint SDK's request (the SDK's edge),
 * then lets the request go on as it would.
 */
@Implements(GarsatiaFingerprintRequest::class)
class FingerprintRequestShadow {
    @RealObject
    private lateinit var request: GarsatiaFingerprintRequest

    @Implementation
    fun enqueue(callback: GarsatiaRequestCallback?) {
        val real = reflector(Request::class.java, request)
        sent += real.getPayload()
        real.enqueue(callback)
    }

    @ForType(GarsatiaFingerprintRequest::class)
    interface Request {
        @Accessor("payload")
        fun getPayload(): Payload

        @Direct
        fun enqueue(callback: GarsatiaRequestCallback?)
    }

    companion object {
        val sent = CopyOnWriteArrayList<Payload>()

        /** Waits for the first fingerprint sent (the SDK sends it off the main thread). */
        fun await(): Payload {
            repeat(400) {
                sent.firstOrNull()?.let { return it }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            throw AssertionError("no fingerprint was sent")
        }
    }
}
