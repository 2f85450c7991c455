/*
 * Reacts to locale-change broadcasts. On Android O and later it rebuilds the default notification
 * channels through NotificationChannels, and on older versions it turns its own component off so
 * that later broadcasts no longer reach it.
 */
package com.renvalio.notifications.broadcast

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import notifications.channels.NotificationChannels

class LocaleChangedReceiver : BroadcastReceiver() {
    // Locale changes only matter where notification channels exist, so the receiver is disabled elsewhere
    private fun Context.disableReceiver() {
        val receiver = ComponentName(this, LocaleChangedReceiver::class.java)
        val pkgManager = packageManager

        // DONT_KILL_APP changes the component state without killing the running process, and the
        // disabled state lasts until something enables the component again.
        pkgManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        val action = intent?.action
        // Any other action, or a missing intent or action, is ignored.
        if (intent != null && action != null && action.contentEquals(Intent.ACTION_LOCALE_CHANGED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.createDefaultChannels(context)
            } else {
                context.disableReceiver()
            }
        }
    }
}
