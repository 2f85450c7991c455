/*
 * Each time an activity resumes, fetches the app status on a main-thread coroutine and routes the
 * activity by it. The activity may go to an offline screen, an upgrade screen or the
 * unsupported-version screen, or get a callback of its own. The scope is kept in a field so
 * onActivityPaused can cancel a check still running. Activities marked SkipAppStatusCheck are only
 * logged. Starting any activity labels the process with its class name and hash code.
 */
package app.auth.permission

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.crashlog.ProcessLabel
import app.crashlog.logDebug
import app.crashlog.logError
import app.navigation.UpgradeActivity
import app.offline.OfflineState
import app.support.version.GetAppVersionUseCase
import app.versioncheck.BuildDateCheckOverride
import appstatus.SkipAppStatusCheck
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import offline.AppSupportLogger
import offline.OfflineNavigator
import app.result.Result2

/**
 * Checks the app status whenever an [Activity] is resumed and reacts to it, e.g. by launching the upgrade screen.
 */
class AppStatusActivityLifecycleCallbacks(
    private val getAppVersionUseCase: GetAppVersionUseCase,
    private val kirkLogger: AppSupportLogger
) : Application.ActivityLifecycleCallbacks, () -> String {

    /**
     * Replaced on every resume, so a pause cancels only the most recently created scope.
     */
    private var scope: CoroutineScope? = null
    /**
     * Invoking this object returns a fixed name for it.
     */
    override fun invoke() = "AppStatusExtension"

    override fun onActivityResumed(activity: Activity) {
        val scope = CoroutineScope(Dispatchers.Main)
        this.scope = scope

        // The scope is already stored above, so the next pause still cancels it even though
        // nothing is launched.
        if (activity is SkipAppStatusCheck) {
            val message = "Skipping app status check for ${activity.javaClass.simpleName}"
            logDebug { message }
            kirkLogger.logInfo(message)
            return
        }

        scope?.launch {
            // A failure is only logged and leaves the activity where it is.
            when (val response = getAppVersionUseCase()) {
                is Result2.Failure -> {
                    kirkLogger.logInfo("Error getting service-information: ${response.value.message}")
                    logError(response.value) { "Getting the app status" }
                }

                is Result2.Success -> {
                    val status = response.value
                    logDebug { "Apps status: $status" }
                    // Online finishes the current activity after opening the upgrade screen, while
                    // Ready keeps it behind that screen. A status matching no branch leaves the
                    // activity untouched.
                    if (status is OfflineState.Offline) {
                        activity.showForceUpdateDialog(status)
                    } else if (status is OfflineState.Online) {
                        activity.launchStatusScreen(shouldFinishPreviousActivity = true)
                    } else if (status is OfflineState.Ready) {
                        activity.launchStatusScreen(shouldFinishPreviousActivity = false)
                    } else if (status is OfflineState.Pending) {
                        activity.notifyStatusListener()
                    } else if (status is OfflineState.Unavailable) {
                        activity.startActivity(UnsupportedAndroidVersionActivity.createIntent(activity))
                    }
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        scope?.cancel()
    }

    override fun onActivityStarted(activity: Activity) {
        val activityClass = activity::class.java.simpleName
        ProcessLabel.setProcessLabel(activityClass, activity.hashCode())
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * The activity is finished right after the offline screen is started, so it is not left
     * running behind it.
     */
    private fun Activity.showForceUpdateDialog(offline: OfflineState.Offline) {
        OfflineNavigator(this).startOfflineActivity(offline.title, offline.message)
        finish()
    }

    /**
     * An activity that does not implement FinishableActivity ignores a Pending status.
     */
    private fun Activity.notifyStatusListener() {
        (this as? FinishableActivity)?.finishForStatus()
    }

    private fun Activity.launchStatusScreen(shouldFinishPreviousActivity: Boolean) {
        // With the override on, neither Online nor Ready opens the upgrade screen or finishes the
        // activity.
        if (BuildDateCheckOverride.enabled) {
            return
        }

        startActivity(UpgradeActivity.createIntent(this, shouldFinishPreviousActivity))
        if (shouldFinishPreviousActivity) {
            finish()
        }
    }

    /**
     * An [Activity] that is notified through [finishForStatus] for the corresponding app status.
     */
    interface FinishableActivity {
        /**
         * Called on the resumed activity when the fetched status is Pending.
         */
        fun finishForStatus()
    }
}
