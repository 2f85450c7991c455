/*
 * Declares opening the notification preferences screen and building the intent for it.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface NotificationPreferencesTarget {
    
    fun openPreferences(context: Context)
    fun createPreferencesIntent(context: Context): Intent
}
