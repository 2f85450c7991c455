package app.crashlog

import android.util.Log

/**
 * Logger for application messages
 */
@Suppress("EmptyFunctionBlock", "UnusedPrivateMember")
object AppLog {

    /**
     * Stays false until setDebugEnabled(true), so formatting and stack-trace work below are
     * skipped by default.
     */
    private var debugEnabled = false

    /**
     * Log a very low priority message = trace
     *
     * @param message to log
     */
    @JvmStatic
    fun trace(message: String) {}

    /**
     * Log a debug level message
     *
     * @param tag context
     * @param message to log
     */
    @JvmStatic
    fun debugWithTag(tag: String?, message: String) {}

    /**
     * Log a debug level message with formatting
     *
     * @param tag context
     * @param message to log
     */
    @JvmStatic
    fun debugFormat(tag: String?, message: String?, vararg objects: Any?) {
        when (debugEnabled) {
            // With debug enabled, a null message throws NullPointerException, and a pattern that
            // does not match objects throws from String.format.
            true -> String.format(message!!, *objects)
            false -> Unit
        }
    }

    /**
     * Log a warning level message without context
     *
     * @param message to log
     */
    @JvmStatic
    fun warn(message: String) {}

    /**
     * Log an error level message
     *
     * @param tag context
     * @param message to log
     */
    @JvmStatic
    fun errorWithTag(tag: String?, message: String) {}

    /**
     * Log an error level message with a throwable
     *
     * @param tag context
     * @param throwable to log the stack trace of
     */
    @JvmStatic
    fun error(tag: String?, throwable: Throwable?) {
        when (debugEnabled) {
            // Log.getStackTraceString returns an empty string for a null throwable.
            true -> Log.getStackTraceString(throwable)
            false -> Unit
        }
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable?) {
        when (debugEnabled) {
            true -> Log.getStackTraceString(throwable)
            false -> Unit
        }
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    /**
     * Log an info level message
     *
     * @param tag context
     * @param message to log
     */
    @JvmStatic
    fun infoWithTag(tag: String?, message: String) {}

    /** The same, as the auth screens call it. */
    fun info(tag: String?, message: String) = infoWithTag(tag, message)

    /**
     * Log an info level message with formatting
     *
     * @param tag context
     * @param message to log
     */
    @JvmStatic
    fun infoFormat(tag: String?, message: String?, vararg objects: Any?) {
        when (debugEnabled) {
            // The same rules apply as in debugFormat: a null message throws only while debug is
            // enabled.
            true -> String.format(message!!, *objects)
            false -> Unit
        }
    }

    /**
     * Log a critical failure message
     *
     * @param tag context
     * @param message to log
     */
    @JvmStatic
    fun wtfWithTag(tag: String?, message: String) {}

    /**
     * Log a message in debug mode with a label prefix.
     *
     * @param tag context
     * @param label prefix
     * @param message to log
     */
    /** logTagged under the names the cookie jar calls it with. */
    @JvmStatic
    fun logDebug(logTag: String?, debugType: String?, debugMessage: String?) = logTagged(logTag, debugType, debugMessage)

    @JvmStatic
    fun logTagged(tag: String?, label: String?, message: String? = "") {
        // Nothing is formatted with debug off. A null label or message prints as "null"; for
        // example, label "net" and message "ok" give "[net] ok".
        if (debugEnabled) {
            debugFormat(tag, "[%s] %s", label, message)
        }
    }
}
