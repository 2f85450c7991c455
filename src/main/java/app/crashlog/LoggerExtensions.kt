package app.crashlog

/**
 * Log a debug message, using the receiver to supply the tag
 *
 * @param block function to supply the message text
 */
fun (() -> String).logDebug(block: () -> String) {
    // The receiver lambda supplies the tag. block is evaluated on every call, even though the
    // message may go nowhere.
    AppLog.debugWithTag(invoke(), block())
}

/**
 * The same as tag.logDebug(block), for callers that pass the tag supplier first.
 */
@JvmName("logDebugWithTag")
fun logDebug(tag: () -> String, block: () -> String) = tag.logDebug(block)

/**
 * Log an error
 *
 * @param e to log, optional
 * @param block function to supply the message text
 */
fun (() -> String).logError(e: Throwable? = null, block: () -> String) {
    AppLog.errorWithTag(invoke(), block())
    // The throwable is logged only when non-null, and the tag lambda is invoked a second time for
    // it.
    e?.let { AppLog.error(invoke(), it) }
}
