/*
 * Handles each error passed to onError by recording it with the crash reporter, then logging it as
 * a SERP event.
 */
package app.serp.analytics

import app.crashlog.CrashReporter
import app.serp.ErrorCallback

class ThrowableReporter(
    private val crashLogger: CrashReporter,
    private val searchKibanaLogger: SearchEventLogger
): ErrorCallback {
    override fun onError(throwable: Throwable) {
        crashLogger.recordException(throwable)
        searchKibanaLogger.logError(throwable)
    }
}
