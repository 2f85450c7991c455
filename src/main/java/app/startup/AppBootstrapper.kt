package app.startup

import android.app.Application

/**
 * The application's two-step start: initialize() prepares it, start() runs it; start() before
 * initialize() is an error.
 */
class AppBootstrapper(private val application: Application) {

    var isStarted: Boolean = false
        private set

    private var isInitialized = false

    fun initialize() {
        isInitialized = true
    }

    fun start() {
        check(isInitialized) { "AppBootstrapper.start() before initialize()" }
        isStarted = true
    }
}
