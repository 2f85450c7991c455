package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.WeakHashMap

/**
 * setDefaultEventParameters for the Firebase Analytics release the build has (17.4.0), which
 * predates that call: the defaults are kept per instance (null clears them, a null value removes
 * its key) and read back with defaultEventParameters().
 */
private val defaultParameters = WeakHashMap<FirebaseAnalytics, Bundle>()

fun FirebaseAnalytics.setDefaultEventParameters(parameters: Bundle?) {
    synchronized(defaultParameters) {
        if (parameters == null) {
            defaultParameters.remove(this)
            return
        }
        val defaults = defaultParameters.getOrPut(this) { Bundle() }
        val values = Bundle(parameters)
        for (key in parameters.keySet()) {
            @Suppress("DEPRECATION")
            if (parameters.get(key) == null) {
                defaults.remove(key)
                values.remove(key)
            }
        }
        defaults.putAll(values)
    }
}

fun FirebaseAnalytics.defaultEventParameters(): Bundle =
    synchronized(defaultParameters) { Bundle(defaultParameters[this] ?: Bundle()) }
