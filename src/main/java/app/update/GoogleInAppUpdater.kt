/*
 * Implements InAppUpdater over the Play Core AppUpdateManager. Update info is read on the io
 * dispatcher by awaiting the manager's task as a Result2. Starting the flow runs on the default
 * dispatcher through flowForResult, which by default calls the manager and can be replaced through
 * the constructor.
 */
package app.update

import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.navigation.UpgradeActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import app.result.EitherFactory
import app.result.Result2
import app.result.ifLeft
import kotlinx.coroutines.withContext

class GoogleInAppUpdater(
    private val appUpdateManager: AppUpdateManager,
    private val crashLogger: CrashReporter,
    private val coroutineContexts: DispatcherProvider,
    private val flowForResult: (AppUpdateInfo, UpgradeActivity) -> Boolean = { appUpdateInfo, activity ->
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            1,
            activity,
            555
        )
    }
) : InAppUpdater {

    override suspend fun getInAppUpdateInfo(): Result2<Throwable, AppUpdateInfo> =
        withContext(coroutineContexts.io) {
            appUpdateManager.appUpdateInfo.awaitResult()
        }

    override suspend fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activity: UpgradeActivity
    ): Boolean = withContext(coroutineContexts.default) {
        // Anything thrown by flowForResult is caught, sent to the crash reporter and turned into
        // false, so this method returns false instead of throwing.
        val result: Result2<Throwable, Boolean> = try {
            EitherFactory.success(flowForResult(appUpdateInfo, activity))
        } catch (e: Throwable) {
            EitherFactory.failure(e)
        }
        EitherFactory.getOrElse(
            result.ifLeft {
                crashLogger.recordException(it)
            },
            false
        )
    }
}
