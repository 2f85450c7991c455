/*
 * Runs a no-argument block through a private helper that catches every Throwable, so callers never
 * see an exception.
 */
package settings.screen

import app.result.failure
import app.result.success

/**
 * Runs [block], swallowing anything it throws.
 */
internal fun runSafely(block: () -> Unit) {
    runSafelyInternal(block)
}

private fun runSafelyInternal(block: () -> Unit) {
    try {
        block()
        success(Unit)
    } catch (e: Throwable) {
        failure(e)
    }
}
