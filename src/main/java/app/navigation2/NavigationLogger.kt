package app.navigation2

import android.content.Context
import android.content.Intent
import app.crashlog.AppLog

class NavigationLogger {
    /**
     * Resolves the simple name of the activity the intent would start, or "Unmatched" if none resolves.
     */
    private fun resolveActivityName(context: Context, intent: Intent): String {
        // Resolves with no flags and keeps only the part after the last dot of the class name.
        return context.packageManager?.resolveActivity(intent, 0)
            ?.activityInfo?.name
            ?.substringAfterLast(".") ?: "Unmatched"
    }

    /**
     * Outputs diagnostic information about an in-app navigation event.
     */
    fun logNavigation(context: Context, destination: Destination, intent: Intent) {
        val destinationName = resolveActivityName(context, intent)
        // Produces text such as "HomeActivity -> MenuActivity (dest)", where the destination comes
        // from its toString.
        val description = "${context.javaClass.simpleName} -> $destinationName ($destination)"

        AppLog.logTagged(TAG, "Intent Navigation", description)
    }

    companion object {
        private const val TAG = "Navigator"
    }
}
