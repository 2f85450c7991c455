/*
 * Debug setting that opens the feature flag screen, passing the injected country and the stored
 * debug environment as extras.
 */
package app.debug.preference

import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.config.Country
import app.config2.CountryEnvironment
import app.prefs.DebugPreferences
import com.renvalio.configuration.flags.feature.FeatureFlagActivity
import com.renvalio.debug.R

internal class FeatureFlagsPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val countryCode: Country
) : DebugPreference(preferenceFragment, R.string.pref_debug_feature_flags_key) {

    override fun bind() {
        preference.setOnPreferenceClickListener(
            createClickListener {
                val flagActivityIntent = Intent(context, FeatureFlagActivity::class.java).apply {
                    // The arguments are built at click time, so the environment reflects the debug
                    // preference as it stands when the setting is tapped.
                    putExtras(getArguments())
                }
                context.startActivity(flagActivityIntent)
            }
        )
    }

    private fun getArguments(): Bundle {
        // The stored environment value is matched against CountryEnvironment, with LIVE supplied
        // as the default.
        val environment = CountryEnvironment.valueOfOrDefault(DebugPreferences.requireInstance().environment, CountryEnvironment.LIVE)
        return Bundle().apply {
            putSerializable(
                "countryCode",
                Country.fromKey(countryCode.name)
            )
            putSerializable(
                "environment",
                environment
            )
        }
    }
}
