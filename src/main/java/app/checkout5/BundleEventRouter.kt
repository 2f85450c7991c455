/*
 * Forwards load events to primaryCallback and query events to secondaryCallback, passing the name
 * and bundle unchanged. Both callbacks start as empty lambdas, so events that arrive before
 * assignment are dropped.
 */
package app.checkout5

import android.os.Bundle
import app.listener.BundleEventListener

class BundleEventRouter : BundleEventListener {
    var primaryCallback: (String?, Bundle?) -> Unit = { _, _ -> }
    var secondaryCallback: (String?, Bundle?) -> Unit = { _, _ -> }

    override fun onLoadEvent(eventName: String?, bundle: Bundle?) {
        primaryCallback.invoke(eventName, bundle)
    }

    override fun onQueryEvent(eventName: String?, bundle: Bundle?) {
        secondaryCallback.invoke(eventName, bundle)
    }
}
