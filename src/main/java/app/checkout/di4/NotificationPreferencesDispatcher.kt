package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens global notification preferences through a dispatcher URI that has no path or query.
 */
class NotificationPreferencesDispatcher : NotificationPreferencesTarget {
    override fun createPreferencesIntent(context: Context): Intent {
        val uri = Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY_NOTIFICATION_PREFERENCES)
            .build()
        // SINGLE_TOP reuses the preferences screen if it is already on top, and setPackage keeps
        // resolution inside this app.
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setPackage(context.packageName)
        return intent
    }
    
    override fun openPreferences(context: Context) {
        context.startActivity(createPreferencesIntent(context))
    }

    companion object {
        private const val SCHEME = "dispatcher"
        private const val AUTHORITY_NOTIFICATION_PREFERENCES = "global-notification-preferences"
    }
}
