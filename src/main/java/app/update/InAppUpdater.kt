/*
 * Contract for reading in-app update info and starting an update flow from an UpgradeActivity.
 */
package app.update

import app.navigation.UpgradeActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.result.Result2

interface InAppUpdater {

    suspend fun getInAppUpdateInfo(): Result2<Throwable, AppUpdateInfo>

    suspend fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        activity: UpgradeActivity
    ): Boolean
}
