package app.config

import android.app.Application
import android.content.pm.PackageManager

/** Reads the installed app's version from the package manager; 0 and "" when it is not found. */
fun createAppVersion(application: Application): AppVersion {
    return try {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        @Suppress("DEPRECATION")
        AppVersion(info.versionCode.toLong(), info.versionName ?: "")
    } catch (e: PackageManager.NameNotFoundException) {
        AppVersion(0, "")
    }
}
