/*
 * Debug setting whose summary shows the app's version name; it can also show a string read from
 * changed shared preferences.
 */
package app.debug.preference

import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.preference.PreferenceFragmentCompat
import com.renvalio.debug.R

internal class VersionPreference(
    preferenceFragment: PreferenceFragmentCompat
) : DebugPreference(preferenceFragment, R.string.pref_debug_key_version),
    SharedPreferencesListener {

    override fun bind() {
        val info: PackageInfo
        try {
            // Flags of 0 request only the basic package info. If the lookup fails, the stack trace
            // is printed and the summary stays unchanged.
            info = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return
        }
        preference.summary = info.versionName
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Shows the string stored under the changed key, "Unknown" when that key has no value, and
        // null when the preferences object is null.
        preference.summary = sharedPreferences?.getString(key, "Unknown")
    }
}
