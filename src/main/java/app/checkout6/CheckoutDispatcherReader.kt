/*
 * Reads checkout dispatcher data from the extras of an activity's launch intent, and fails fast
 * when the expected extras are missing.
 */
package app.checkout6

import android.app.Activity
import android.os.Parcelable
import com.renvalio.dispatcher.CheckoutDispatcher

/**
 * Extracting the [CheckoutDispatcher.DispatcherData] from the intent.
 */
object CheckoutDispatcherReader {

    private const val EXTRA_GLOBAL_BASKET = "EXTRA_GLOBAL_BASKET"
    private const val EXTRA_DISPATCHER_PARAMS = "EXTRA_DISPATCHER_PARAMS"

    @JvmStatic
    fun getDispatcherData(activity: Activity): CheckoutDispatcher.DispatcherData {
        val extras = activity.intent.extras
        // Both keys must be present even though only the params extra is returned. A null bundle
        // or a missing key throws RuntimeException.
        if (extras == null || !extras.containsKey(EXTRA_GLOBAL_BASKET) ||
                !extras.containsKey(EXTRA_DISPATCHER_PARAMS)) {
            throw RuntimeException("You need to set checkout dispatcher data in your intent")
        }
        return extras.getParcelable<Parcelable>(EXTRA_DISPATCHER_PARAMS) as CheckoutDispatcher.DispatcherData
    }
}
