package app.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Re-identifies the Braze user when an activity resumes after the signed-in user changed
 * (login or logout happened elsewhere in the app).
 */
class BrazeLifecycleCallbackListener(
    private val brazeManager: BrazeManager,
    private val environmentProvider: BrazeEnvironmentProvider,
) : Application.ActivityLifecycleCallbacks {

    private var lastUserId: String? = null

    override fun onActivityResumed(activity: Activity) {
        val userId = environmentProvider.userId
        if (userId != lastUserId) {
            lastUserId = userId
            brazeManager.identifyUser(environmentProvider)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
