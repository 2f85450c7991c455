package app.injection

import android.app.Application
import android.content.pm.PackageManager

/**
 * Tells which mobile services the device offers: Google Play services (Google Pay, FCM) or
 * Huawei Mobile Services (HMS push), by looking for their packages.
 */
class MobileServicesChecker(private val application: Application) {

    fun isAvailable(): Boolean = isInstalled(GOOGLE_PLAY_SERVICES)

    fun isHmsAvailable(): Boolean = !isAvailable() && isInstalled(HUAWEI_MOBILE_SERVICES)

    /**
     * True when Google Play services are there.
     */
    fun check(): Boolean = isAvailable()

    private fun isInstalled(packageName: String): Boolean = try {
        application.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        const val GOOGLE_PLAY_SERVICES = "com.google.android.gms"
        const val HUAWEI_MOBILE_SERVICES = "com.huawei.hwid"
    }
}
