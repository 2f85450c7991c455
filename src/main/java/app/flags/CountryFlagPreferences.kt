/*
 * Builds one ListPreference per flag name found in a map of flag maps keyed by country code.
 * PER_COUNTRY mode reads the entry for the configured country. DEFAULT mode first shows an
 * explanatory toast, then reads the "default" entry minus any names the country entry also has.
 * The remote boolean values only decide which names appear: every preference starts at the
 * disabled value.
 */
package app.flags

import android.content.Context
import android.preference.ListPreference
import android.preference.Preference
import android.widget.Toast
import app.config.Country
import com.renvalio.configuration.api.R

class CountryFlagPreferences(
    private val countryCode: Country,
    private val remoteFlags: FlagValues?
) {

    enum class PreferenceFilter {
        PER_COUNTRY, DEFAULT
    }

    fun buildPreferences(context: Context, filter: PreferenceFilter): List<Preference> {
        val countryFeatureFlags = remoteFlags?.countryFeatureFlags
        val remoteFlagsForCountry = when (filter) {
            // A null flag source or a missing country entry becomes an empty map, so the result is
            // an empty list rather than an error.
            PreferenceFilter.PER_COUNTRY -> countryFeatureFlags?.get(countryCode.toString()).orEmpty()
            PreferenceFilter.DEFAULT -> {
                showDefaultToast(context)
                mergeFlags(countryFeatureFlags)
            }
        }

        return remoteFlagsForCountry.entries.map { remoteFlag ->
            ListPreference(context).apply {
                key = remoteFlag.key
                title = remoteFlag.key.uppercase()
                setEntries(R.array.flag_entries)
                setEntryValues(R.array.flag_entry_values)
                value = context.getString(R.string.disabled_value)
                // ListPreference formats a "%s" summary with the currently selected entry, so the
                // summary follows the chosen value.
                summary = "%s"
            }
        }
    }

    // Default flags without those the country sets itself
    private fun mergeFlags(map: Map<String, Map<String, Boolean>>?): Map<String, Boolean> {
        val countryflags = map?.get(countryCode.toString()).orEmpty()
        val defaultFlags = map?.get("default").orEmpty()
        // For example, default {a, b, c} with country {b} gives {a, c}.
        return defaultFlags - countryflags.keys
    }

    private fun showDefaultToast(context: Context) {
        Toast.makeText(
            context,
            context.getString(R.string.default_explanation, countryCode.toString()),
            Toast.LENGTH_LONG
        ).show()
    }
}
