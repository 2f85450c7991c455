/*
 * Debug setting that shows the current country as its summary and, when tapped, asks the
 * dispatcher to restart the app.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.config.Country
import com.renvalio.debug.R
import com.renvalio.dispatcher.Dispatcher.DalveTro

internal class CountryPreference(
    private val preferenceFragment: PreferenceFragmentCompat,
    private val braneNexDispatcher: DalveTro,
    private val countryCode: Country
) : DebugPreference(preferenceFragment, R.string.pref_debug_key_country) {

    override fun bind() {
        refreshSummary()
        preference.onPreferenceClickListener = createClickListener(::switchCountry)
    }

    private fun switchCountry() {
        // No country is chosen here; the restart receives only the fragment's context.
        braneNexDispatcher.restartApp(preferenceFragment.requireContext())
    }

    private fun refreshSummary() {
        // Shows the enum constant name. It is set once, in bind, so it reflects the country
        // injected at construction.
        preference.summary = countryCode.name
    }
}
