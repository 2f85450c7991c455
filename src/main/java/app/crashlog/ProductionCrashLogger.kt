/*
 * Sends crash-report calls to the crashlytics SDK wrapper, and sends handled exceptions to the
 * stats logger as well. initialise starts the SDK and installs the uncaught-exception handler.
 * That handler records the crash in CrashLoopDetector, logs it to kirk and then passes it on to
 * the earlier handler. If the previous run crashed, initialise also checks for a crash loop. The
 * class is its own () -> String tag supplier, so its logDebug { } calls use
 * "ProductionCrashLogger" as the tag.
 */
package app.crashlog

import app.crashlog.CrashReporter.CrashReporterKey
import app.log.StatsLogger
import app.logging.event.ErrorEvent

/**
 * Production crash logger wrapping the crash reporting SDK and the stats logger,
 * providing a unified interface to log messages and record data
 *
 * @param registerExceptionHandler registers the uncaught exception handler
 */
class ProductionCrashLogger(
    private val kirk: StatsLogger,
    private val crashlyticsSdk: app.logging2.CrashReporter,
    private val crashLoopDetector: CrashLoopDetector,
    handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler(),
    private val registerExceptionHandler: () -> Unit = {
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            crashLoopDetector.recordCrash()
            kirk.logException(ErrorEvent(ex))
            // The handler given at construction defaults to the one installed when this logger is
            // built, so the crash still reaches it; when it is null, nothing further runs.
            handler?.uncaughtException(thread, ex)
        }
    }
) : CrashReporter, () -> String {

    private val tagProvider: () -> String = { "ProductionCrashLogger" }

    override fun invoke(): String {
        return tagProvider()
    }

    override fun setUserId(id: String) {
        logDebug { "Setting user ID $id" }
        crashlyticsSdk.setUserId(id)
    }

    override fun setCustomKey(key: CrashReporterKey, value: Any?) {
        logDebug { "Logging custom key ${key.descriptiveName}" }
        crashlyticsSdk.setCustomKey(key, value)
    }

    override fun initialise(isDebug: Boolean, simpleCountryCode: String) {
        logDebug { "Initialising application crash logger" }
        crashlyticsSdk.initialize(isDebug, simpleCountryCode)
        registerExceptionHandler()
        // This checks the crash count stored by earlier runs, so it is only needed when the SDK
        // reports a crash last time.
        if (crashlyticsSdk.didCrashOnPreviousExecution()) {
            crashLoopDetector.checkForCrashLoop()
        }
    }

    override fun logDebug(tag: String, message: String?) = logToCrashlytics(tag, message)

    override fun logWarning(tag: String, message: String?) = logToCrashlytics(tag, message)

    override fun recordException(throwable: Throwable?) {
        logDebug { "Logging handled exception" }
        crashlyticsSdk.recordException(throwable)
        kirk.logHandledException(ErrorEvent(throwable))
    }

    // Both calls pass an empty tag, so log("x") sends ": x" to the SDK.
    override fun log(message: String?) = logDebug("", message)

    override fun logMessage(message: String?) = logWarning("", message)

    private fun logToCrashlytics(tag: String, message: String?) = crashlyticsSdk.log("$tag: $message")
}
