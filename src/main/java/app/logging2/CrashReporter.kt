/*
 * Contract for crash reporting: user id, typed custom keys, startup setup, log messages, exception
 * recording and a previous-crash check.
 */
package app.logging2

import app.crashlog.CrashReporter.CrashReporterKey

interface CrashReporter {
    fun setUserId(id: String)
    fun setCustomKey(key: CrashReporterKey, value: Any?)
    fun initialize(isUserLoggedIn: Boolean, simpleCountryCode: String)
    fun log(message: String)
    fun recordException(throwable: Throwable?)
    fun didCrashOnPreviousExecution(): Boolean
}
