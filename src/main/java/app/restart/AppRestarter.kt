package app.restart

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.checkout.di4.ContextIntentSupplier
import com.jakewharton.processphoenix.ProcessPhoenix

/**
 * Takes an [AppCompatActivity] and restarts the application using [ProcessPhoenix]
 *
 * @param splashDispatcher a [ContextIntentSupplier] used for determining which [android.content.Intent]
 *                         to be used to restart the application
 */
class AppRestarter(private val splashDispatcher: ContextIntentSupplier) {

    /**
     * Provide a current [AppCompatActivity] and a [Intent], which will be passed to [ProcessPhoenix].
     * If no [Intent] is provided, a new Intent will be fetched from the [splashDispatcher].
     *
     * @param activity An activity to be used with [ProcessPhoenix]
     * @param intent An [Intent], if passed, else the Splash Screen [Intent] will be used.
     */
    fun restart(activity: AppCompatActivity, intent: Intent?) {
        // A supplied intent is passed unchanged; only the splash intent gets the flags below.
        ProcessPhoenix.triggerRebirth(activity, intent ?: splashDispatcher.createIntent(activity).apply {
            // With CLEAR_TOP, SINGLE_TOP reuses an existing splash instance and drops activities
            // above it instead of stacking a new copy.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }
}
