package app.features2

import app.crashlog.AppLog

/**
 * Runs block on this feature; a throw while reading the feature's variables is logged and
 * swallowed, so the block may end early without effect.
 */
inline fun <T : Feature2> T.safeQuery(block: T.() -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        AppLog.debugWithTag("Feature", "Query of $key failed: ${e.message}")
    }
}
