/*
 * Contract for building and starting the app's system settings screen intent.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface AppSettingsRoute {
    fun openAppSettings(context: Context)

    fun createAppSettingsIntent(context: Context): Intent
}
