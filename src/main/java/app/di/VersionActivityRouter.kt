/*
 * Declares a router built through a Builder that takes an AppComponent and an Activity before
 * build(); each show method takes one of four version screens: forced upgrade, recommended
 * upgrade, offline or unsupported Android version.
 */
package app.di

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity

interface VersionActivityRouter {
    /**
     * Both with-methods return the Builder, so they can be chained.
     */
    interface Builder {
        fun withNavigator(appComponent: AppComponent): Builder
        fun withActivity(activity: Activity): Builder
        fun build(): VersionActivityRouter
    }

    fun showForcedUpgrade(activity: VersionForcedUpgradeActivity)
    fun showRecommendedUpgrade(activity: VersionRecommendedUpgradeActivity)
    fun showAppOffline(activity: AppOfflineActivity)
    fun showUnsupportedVersion(activity: UnsupportedAndroidVersionActivity)
}
