package app.logging

import android.util.Log

/**
 * Log lines of the feedback SDK's HTTP client.
 */
object Logger {
    private const val TAG = "Lorrovia"

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
