package bootstrap

import android.app.Application
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

/**
 * The application's two-step start: initialize() prepares it, start() runs it; start() before
 * initialize() is an error. It is the Play Core FakeAppUpdateManager that NoOpInAppUpdater reads
 * update info from (never an update available unless set so).
 */
class AppBootstrap(private val application: Application) : FakeAppUpdateManager(application) {

    var isStarted: Boolean = false
        private set

    private var isInitialized = false

    fun initialize() {
        isInitialized = true
    }

    fun start() {
        check(isInitialized) { "AppBootstrap.start() before initialize()" }
        isStarted = true
    }
}
