package app.bootstrap

import android.content.Context

/**
 * Start-up work deferred until the application's onBootstrap.
 */
interface StartupInitializer {
    fun initialise(applicationContext: Context)
}
