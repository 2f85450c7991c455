/*
 * Implements InAppUpdater on a FakeAppUpdateManager, reading update info through the same
 * io-dispatcher awaitResult path as GoogleInAppUpdater, so callers see whatever update state that
 * manager holds.
 */
package app.update

import app.coroutines.DispatcherProvider
import app.navigation.UpgradeActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.result.Result2
import kotlinx.coroutines.withContext
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

/**
 * Reads update info from the FakeAppUpdateManager but never starts an update flow.
 */
class NoOpInAppUpdater(
    private val fakeAppUpdateManager: FakeAppUpdateManager,
    private val coroutineContexts: DispatcherProvider
) : InAppUpdater {

    override suspend fun getInAppUpdateInfo(): Result2<Throwable, AppUpdateInfo> =
        withContext(coroutineContexts.io) {
            fakeAppUpdateManager.appUpdateInfo.awaitResult()
        }

    /**
     * Returns false on the default dispatcher without using the activity or the update info.
     */
    override suspend fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activity: UpgradeActivity
    ): Boolean = withContext(coroutineContexts.default) { false }
}
