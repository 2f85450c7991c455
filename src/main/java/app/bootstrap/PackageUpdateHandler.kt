/*
 * Clears state left over from before an app package update. It first marks the launch in crash
 * reports, then resets the experiment manager, and finally empties the OkHttp response cache.
 */
package app.bootstrap

import app.crashlog.CrashReporter
import app.experiment.ExperimentManager
import java.io.IOException
import okhttp3.OkHttpClient

class PackageUpdateHandler(
        private val experimentManager: ExperimentManager,
        private val okHttpClient: OkHttpClient,
        private val crashLogger: CrashReporter
) {
    fun handlePackageUpdate() {
        crashLogger.setCustomKey(CrashReporter.CrashReporterKey.PACKAGE_UPDATE_LAUNCH, true)
        experimentManager.reset()
        evictOkHttpCache()
    }

    private fun evictOkHttpCache() {
        // Cache failures are recorded rather than thrown. Only `IOException` is caught, and a
        // client with no cache is reported as an `IllegalStateException`.
        try {
            val cache = okHttpClient.cache
            if (cache != null) {
                cache.evictAll()
            } else {
                val message = "Could not evict null OkHttp Cache"
                crashLogger.recordException(IllegalStateException(message))
            }
        } catch (e: IOException) {
            crashLogger.recordException(e)
        }
    }
}
