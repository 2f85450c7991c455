/*
 * Reads the app's version name from PackageManager once, at construction, and keeps an empty
 * string when it is null; a NameNotFoundException is rethrown wrapped in a RuntimeException.
 */
package app.config2

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * Resolves the [versionName] of this Application from [PackageManager]
 */
open class AppVersionProvider(application: Application) {

  var versionName: String = ""
    private set

  init {
    val packageInfo: PackageInfo?
    try {
      packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
      throw RuntimeException(e)
    }

    if (packageInfo != null) {
      versionName = packageInfo.versionName ?: ""
    }
  }
}
