package app.crashlog

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * Deletes the app's data (the crash-loop way out): clears all of the application's user data,
 * which also ends the process.
 */
class BasketRepository(private val application: Application) {

    fun deleteAppData() {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()
    }
}
