package app.crashlog

/**
 * Abstraction for the application crash logger
 */
interface CrashReporter {

    /**
     * Enum of custom keys that can be set on crash reports
     */
    enum class CrashReporterKey(val descriptiveName: String) {
        /**
         * descriptiveName is the text written to the debug log when the key is set. Keep the names
         * distinct so the report fields can be told apart.
         */
        BOOTSTRAP_READY("is_bootstrap_complete"),
        OPTIMIZELY_READY("is_optimizely_ready"),
        /**
         * This key is separate from the count kept by CrashLoopDetector.
         */
        CRASH("did_crash_on_previous_execution"),
        PACKAGE_UPDATE_LAUNCH("is_this_package_replacement_launch"),
        EXPERIMENT_LOADING_SCREEN_SHOWN("experiment_loading_screen_shown"),
        IS_USER_LOGGED_IN("is_user_logged_in"),
        /**
         * The trailing comma lets new keys be appended without touching this line.
         */
        COUNTRY_CODE("country_code"),
    }

    /**
     * Set the app user's GUID
     *
     * @param id user's GUID
     */
    fun setUserId(id: String)

    /**
     * Sets a custom field value
     *
     * @param key of field
     * @param value to record
     */
    fun setCustomKey(key: CrashReporterKey, value: Any?)

    /**
     * Initialise the crash logger
     *
     * @param isDebug debug mode flag
     * @param simpleCountryCode country code to report
     */
    fun initialise(isDebug: Boolean, simpleCountryCode: String)

    /**
     * Debug logging
     *
     * @param tag context
     * @param message to log
     */
    fun logDebug(tag: String, message: String?)

    /**
     * Warning logging
     *
     * @param tag context
     * @param message to log
     */
    fun logWarning(tag: String, message: String?)

    /**
     * Log an exception to report
     *
     * @param throwable to record
     */
    fun recordException(throwable: Throwable?)

    /** recordException under the name the order screens call. */
    fun logException(throwable: Throwable?) = recordException(throwable)

    /**
     * Log a debug message to this log with application level tag
     *
     * @param message to log
     */
    fun log(message: String?)

    /**
     * Log a warning message to this log with application level tag
     *
     * @param message to log
     */
    fun logMessage(message: String?)
}
