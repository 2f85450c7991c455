/*
 * Counts a flag as enabled for the configured country only when JsonFlagStore resolves it to
 * TriState.TRUE.
 */
package app.dagger.order

import app.config.Country
import app.flags.FeatureFlag2
import app.flags.TriState

open class FeatureFlagChecker(
    private val countryCode: Country,
    private val jsonFlagStore: JsonFlagStore
) {

    open fun isEnabled(flag: FeatureFlag2): Boolean =
        jsonFlagStore.getFlag(countryCode.toString(), flag.key) == TriState.TRUE
}
