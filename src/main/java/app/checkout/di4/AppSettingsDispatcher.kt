/*
 * Opens the system details screen for this app: createAppSettingsIntent builds an intent whose
 * package: data URI names the current package, and openAppSettings starts it, logging via AppLog
 * instead of throwing when no activity can handle it.
 */
package app.checkout.di4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.crashlog.AppLog

class AppSettingsDispatcher : AppSettingsRoute {
    override fun openAppSettings(context: Context) {
        try {
            context.startActivity(createAppSettingsIntent(context))
        } catch (ex: ActivityNotFoundException) {
            AppLog.logThrowable(ex)
        }
    }

    override fun createAppSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:${context.packageName}")
        }
}
