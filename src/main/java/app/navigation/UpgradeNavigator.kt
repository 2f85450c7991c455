/*
 * Sends the user from an activity either to the app store through the injected redirector, or to
 * the configured website with campaign query parameters attached.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.checkout.di4.AppStoreRedirector
import app.config.AppConfiguration
import app.crashlog.AppLog

class UpgradeNavigator(
    private val activity: Activity,
    private val appConfiguration: AppConfiguration,
    private val playStoreDispatcher: AppStoreRedirector
) {

    init {
        // Logs the configured website URL once for each navigator created.
        AppLog.debugWithTag(UpgradeNavigatorTag.tag, "home ${appConfiguration.websiteUrl}")
    }

    fun openPlayStore() {
        playStoreDispatcher.openAppStore(activity)
    }

    fun openUpgradePage() {
        // appendQueryParameter encodes each value and keeps any existing query, so a base with a=1
        // ends up with a=1 followed by the three utm parameters in this order.
        val uri = Uri.parse(appConfiguration.websiteUrl)
            .buildUpon()
            .appendQueryParameter("utm_medium", "internal")
            .appendQueryParameter("utm_source", "android_app")
            .appendQueryParameter("utm_campaign", "forced_upgrade")
            .build()

        val intent = Intent(Intent.ACTION_VIEW, uri)
        activity.startActivity(intent)
    }
}
