/*
 * Sends errors and debug text to AppLog under the tag "AnalyticsModule" plus the module name;
 * logFunctionCallback writes the callback name, then one debug entry listing each bundle key and
 * value on its own line.
 */
package app.analytics

import android.os.Bundle
import app.crashlog.AppLog

class AnalyticsLogger(private val moduleName: String) : Logger {
    override fun logError(errorString: String) {
        AppLog.errorWithTag("AnalyticsModule $moduleName", errorString)
    }

    fun logDebug(debugString: String) = AppLog.debugWithTag("AnalyticsModule $moduleName", debugString)

    fun logFunctionCallback(name: String, bundle: Bundle) {
        logDebug("Event from Function Callback: $name")
        val stringBuilder = StringBuilder()
        stringBuilder.append("Data from ").append(name).append("\n")

        for (key in bundle.keySet()) {
            stringBuilder.append("key: ").append(key).append(" | value: ")
                .append(bundle[key]).append("\n")
        }

        logDebug(stringBuilder.toString())
    }
}
