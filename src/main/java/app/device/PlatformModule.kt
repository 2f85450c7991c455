/*
 * Builds platform-backed dependencies by hand: the application's PackageManager, a ShareChooser
 * that wraps it, and a new EmailArgumentReader on each call.
 */
package app.device

import android.app.Application
import android.content.pm.PackageManager
import auth.email.args.EmailArgumentReader
import share.ShareChooser

object PlatformModule {
    fun providePackageManager(application: Application): PackageManager = application.packageManager

    /**
     * Takes the PackageManager from providePackageManager and creates a new ShareChooser on every
     * call.
     */
    fun provideAppInfoRepository(packageManager: PackageManager): ShareChooser =
        ShareChooser(packageManager)

    fun provideFeatureFlags(): EmailArgumentReader =
        EmailArgumentReader()
}
