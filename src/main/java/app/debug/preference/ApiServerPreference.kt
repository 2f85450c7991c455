/*
 * A debug setting that binds a ListPreference to the stored API environment. bind() fills the list
 * from the given environments, selects the stored one and installs a listener that saves a new
 * choice and then asks for a restart.
 */
package app.debug.preference

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.checkout.di4.RestartTarget
import app.config2.CountryEnvironment
import app.prefs.DebugPreferences
import com.renvalio.debug.R

/**
 * Picks the environment the app's API calls go to; a change is stored and the app restarts.
 */
internal class ApiServerPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val environments: Set<CountryEnvironment>,
    private val restartDispatcher: RestartTarget
) : DebugPreference(preferenceFragment, R.string.pref_debug_key_api_server) {

    override fun bind() {
        // The stored name is looked up with LIVE as the default, so the list shows a selection
        // even when nothing valid is stored.
        val current = CountryEnvironment.valueOfOrDefault(DebugPreferences.requireInstance().environment, CountryEnvironment.LIVE)
        (preference as ListPreference).apply {
            // Labels come from each environment's value and keys from its enum name. Both lists
            // map the same set in the same order, so entry i matches value i.
            entries = environments.map { it.value }.toTypedArray()
            entryValues = environments.map { it.name }.toTypedArray()
            value = current.name
            summary = current.value
        }
        // The new choice is saved before the restart is requested, so the restarted app can read
        // it. Returning true lets the list keep the new value.
        preference.setOnPreferenceChangeListener { _, newValue ->
            DebugPreferences.requireInstance().edit().setEnvironment(newValue as String).apply()
            restartDispatcher.restartApplication(preferenceFragment.requireActivity() as AppCompatActivity)
            true
        }
    }
}
