package app.update

import app.coroutines.DispatcherProvider
import app.navigation.UpgradeActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import g60.Result2
import kotlinx.coroutines.withContext
import n6.a_2

/**
 * Reads update info from a_2 but never starts an update flow.
 */
class NoOpInAppUpdater(
    private val fakeAppUpdateManager: a_2,
    private val coroutineContexts: DispatcherProvider
) : InAppUpdater {

    override suspend fun getInAppUpdateInfo(): Result2<Throwable, AppUpdateInfo> =
        withContext(coroutineContexts.io) {
            fakeAppUpdateManager.a().awaitResult()
        }

    /**
     * Always reports false, so callers treat the update flow as not started.
     */
    override suspend fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activity: UpgradeActivity
    ): Boolean = withContext(coroutineContexts.default) { false }
}
