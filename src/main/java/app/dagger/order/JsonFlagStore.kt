/*
 * Resolves a feature's boolean value for a country code from FlagValues into a TriState. When the
 * country has no value of its own, it falls back to the "default" entry.
 */
package app.dagger.order

import app.flags.FlagValues
import app.flags.TriState

class JsonFlagStore(private val flagValues: FlagValues?) {

    init {
        // The constructor throws IllegalArgumentException on a null flagValues.
        requireNotNull(flagValues) { "Unable to read features configuration, null FlagValues" }
    }

    private fun resolveFlag(countryCode: String, featureName: String): TriState {
        // The starting value marks "no value here": FALSE for the default entry and DISABLED for
        // any other country, which getFlag treats as a signal to fall back. For example, "us"
        // without feature X gives DISABLED, then the "default" lookup gives FALSE if X is missing
        // there too.
        var tristate = if (DEFAULT_COUNTRY_CODE == countryCode) TriState.FALSE else TriState.DISABLED

        val flags = flagValues?.countryFeatureFlags?.get(countryCode)
        flags?.let {
            val f = it[featureName]
            if (f != null) {
                tristate = if (f) TriState.TRUE else TriState.FALSE
            }
        }
        return tristate
    }

    fun getFlag(countryCode: String, featureName: String): TriState {
        var flag = resolveFlag(countryCode, featureName)
        // A country without its own value falls back to the default configuration
        if (flag == TriState.DISABLED) {
            flag = resolveFlag(DEFAULT_COUNTRY_CODE, featureName)
        }
        return flag
    }

    companion object {
        private val DEFAULT_COUNTRY_CODE = "default"
    }
}
