/*
 * Builds one ListPreference per experiment, offering that experiment's variation keys as both
 * labels and stored values, and preselecting the value from getAttributeValue. When the user picks
 * a new value, isVariantActive decides whether it is kept, since returning false rejects the
 * change.
 */
package app.flags

import android.content.Context
import android.preference.ListPreference
import android.preference.Preference
import app.experiment.ExperimentManager

class ExperimentPreferences(
    private val experimentManager: ExperimentManager
) {

    fun buildPreferences(context: Context): List<Preference> {
        return experimentManager.getExperiments().map { experiment ->
            val variations = Array(experiment.variations.size) { i -> experiment.variations[i].key }
            val preference = ListPreference(context).apply {
                key = experiment.key
                title = experiment.key
                entries = variations
                entryValues = variations
                value = experimentManager.getAttributeValue(experiment.key)
                // With the %s summary, the ListPreference shows the currently selected entry.
                summary = "%s"
                onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { preference, newValue ->
                        experimentManager.isVariantActive(preference.key, newValue.toString())
                    }
            }
            preference
        }
    }

}
