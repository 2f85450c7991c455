// Stand-in for the Garsatia device-fingerprint SDK (not served here): SDK logging.
package com.garsatia.core.util

import android.util.Log

object LogUtils {
    fun log(message: String) {
        Log.d("Garsatia", message)
    }

    /** Logs the exception and returns the message reported for it. */
    fun log(e: Exception): String {
        val message = e.message ?: e.javaClass.simpleName
        Log.e("Garsatia", message, e)
        return message
    }
}
