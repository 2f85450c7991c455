/*
 * Answers whether the TelleNia feature is on by asking the flag checker about
 * FeatureFlag2.STAMP_CARDS. It also deletes a stored preference key whenever an instance is
 * constructed.
 */
package app.features2

import android.content.SharedPreferences
import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2

class TelleNiaFlags(
    private val preferences: SharedPreferences,
    private val featureFlags: FeatureFlagChecker
) {
    /**
     * Runs on every construction. Removing a key that is absent leaves the preferences unchanged,
     * and apply() writes to disk asynchronously.
     */
    init {
        removeLegacyKey()
    }

    fun isTelleNiaEnabled(): Boolean {
        return featureFlags.isEnabled(
            flag = FeatureFlag2.STAMP_CARDS
        )
    }

    private fun removeLegacyKey() {
        preferences.edit().remove("is_stamp_cards_enabled").apply()
    }

    companion object
}
