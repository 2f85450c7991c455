package linknavigation

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Adjust SDK sends what it is handed to its own servers, which the host cannot reach; this
 * keeps the links and events the app hands to the SDK.
 */
@Implements(Adjust::class)
class AdjustShadow {
    companion object {
        val openedUrls = CopyOnWriteArrayList<Uri>()
        val events = CopyOnWriteArrayList<AdjustEvent>()

        @JvmStatic
        @Implementation
        fun appWillOpenUrl(url: Uri, context: Context) {
            openedUrls += url
        }

        @JvmStatic
        @Implementation
        fun trackEvent(event: AdjustEvent) {
            events += event
        }
    }
}
