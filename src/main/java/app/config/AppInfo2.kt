package app.config

import android.app.Application
import android.os.Build

/** Facts about the installed app and device that every country configuration carries. */
class AppInfo2(val versionCode: Int, val buildModel: String) {
    companion object {
        fun create(application: Application): AppInfo2 =
            AppInfo2(createAppVersion(application).versionCode.toInt(), Build.MODEL ?: "")
    }
}
