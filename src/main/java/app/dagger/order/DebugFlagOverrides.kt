package app.dagger.order

import android.content.SharedPreferences
import app.config.Country
import app.flags.FeatureFlag2
import app.flags.TriState

/**
 * The flag checker with the debug screen's overrides ([DebugFlagsFragment] saves them in the debug
 * feature flags file): a flag set to TRUE or FALSE there reads as that, DISABLED or no entry leaves it
 * to the [JsonFlagStore].
 */
class DebugFlagOverrides(
    countryCode: Country,
    jsonFlagStore: JsonFlagStore,
    private val overrides: SharedPreferences
) : FeatureFlagChecker(countryCode, jsonFlagStore) {

    override fun isEnabled(flag: FeatureFlag2): Boolean =
        when (overrides.getString(flag.key, null)) {
            TriState.TRUE.name -> true
            TriState.FALSE.name -> false
            else -> super.isEnabled(flag)
        }
}
