/*
 * Decides how the app gets updated and drives that step from an UpgradeActivity.
 * startUpdateProcess fetches update info from inAppUpdater on the default dispatcher and turns it
 * into an UpdateAction through resolveUpdateAction. It then either launches the in-app flow, or
 * opens the Play Store and finishes the activity's task. continueUpdateIfStalled fetches again and
 * restarts the flow only for an update already in progress. Fetch errors are passed to crashLogger
 * rather than thrown.
 */
package app.update

import androidx.core.app.ActivityCompat
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.crashlog.logDebug
import app.navigation.UpgradeActivity
import app.navigation.UpgradeNavigator
import app.result.Result2
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.withContext

// The delegated function supplies the log tag used by logDebug.
class UpdateManager(
    private val inAppUpdater: InAppUpdater,
    private val upgradeActionNavigator: UpgradeNavigator,
    private val coroutineContexts: DispatcherProvider,
    private val crashLogger: CrashReporter,
) : () -> String by { "UpdateManager" } {

    // Every path yields an action: a failed fetch, or info that does not offer an immediate
    // update, falls back to PlayStoreRedirect.
    private suspend fun resolveUpdateAction(): UpdateAction =
        when (val result = inAppUpdater.getInAppUpdateInfo()) {
            is Result2.Failure -> {
                crashLogger.recordException(result.error)
                logDebug { "Error retrieving info. Redirect to play store as last resort." }
                UpdateAction.PlayStoreRedirect
            }

            is Result2.Success -> {
                val updateInfo = result.value
                // Both checks must hold; an UPDATE_AVAILABLE result that fails isUpdateTypeAllowed(IMMEDIATE) still
                // redirects to the store.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    logDebug { "Found an in-app update available." }
                    UpdateAction.InAppUpdate(updateInfo)
                } else {
                    logDebug {
                        "No update available. Redirect to play store as last resort."
                    }
                    UpdateAction.PlayStoreRedirect
                }
            }
        }

    suspend fun continueUpdateIfStalled(activity: UpgradeActivity) =
        withContext(coroutineContexts.default) {
            when (val result = inAppUpdater.getInAppUpdateInfo()) {
                is Result2.Failure -> {
                    logDebug { "Error when polling. Doing nothing." }
                    // Unlike resolveUpdateAction, a failure here triggers no store redirect; the
                    // caller's screen stays as it is.
                    crashLogger.recordException(result.error)
                }

                is Result2.Success -> {
                    val updateInfo = result.value
                    if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        crashLogger.recordException(
                            Exception(
                                "Update was stalled. Re-triggering.",
                            ),
                        )
                        // A synthetic exception is recorded first so that each restart appears in
                        // crash reports, then the flow is launched again with the freshly fetched
                        // info.
                        inAppUpdater.startUpdateFlowForResult(updateInfo, activity)
                    } else {
                        logDebug { "No update in progress. Doing nothing." }
                    }
                }
            }
        }

    fun exitApp(activity: UpgradeActivity) {
        upgradeActionNavigator.openUpgradePage()
        // finishAffinity closes this activity and those below it in the current task that share
        // its affinity, so the app exits after the upgrade page is requested.
        ActivityCompat.finishAffinity(activity)
    }

    suspend fun startUpdateProcess(activity: UpgradeActivity) =
        withContext(coroutineContexts.default) {
            // A fetch failure has already been recorded inside resolveUpdateAction, so only the
            // two resulting actions need handling here.
            when (val updateAction = resolveUpdateAction()) {
                is UpdateAction.InAppUpdate -> inAppUpdater.startUpdateFlowForResult(
                    updateAction.appUpdateInfo,
                    activity,
                )

                UpdateAction.PlayStoreRedirect -> {
                    upgradeActionNavigator.openPlayStore()
                    // Finishing the task after opening the store leaves the user in the store
                    // rather than back in the app.
                    ActivityCompat.finishAffinity(activity)
                }
            }
        }

    companion object

}
