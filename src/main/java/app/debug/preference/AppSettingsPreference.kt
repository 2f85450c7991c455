/*
 * Debug setting that opens the system app details screen for this app, showing a message instead
 * when no activity can take the request.
 */
package app.debug.preference

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.PreferenceFragmentCompat
import app.messages.MessageDisplay
import com.renvalio.debug.R

internal class AppSettingsPreference(private val preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_app_settings) {

    override fun bind() {
        preference.setOnPreferenceClickListener(
            createClickListener {
                val activity = preferenceFragment.requireActivity()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // The settings action takes a package: URI naming the app; the package name
                    // comes from the host activity.
                    data = Uri.parse("package:${activity.packageName}")
                    // The screen starts in its own task, is dropped once the user leaves it, and
                    // does not appear in recents.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    MessageDisplay.showMessageResource(context, R.string.app_settings_unavailable)
                }
            }
        )
    }
}
