/*
 * Picks the location source for a menu. It is NONE when location is not used. Otherwise it is
 * GOOGLE_PLACES when the GOOGLE_PLACES_SEARCH flag is on, and AREA when it is off.
 */
package app.menu.dialogs

import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2 as FeatureFlag
import com.renvalio.menu.model.LocationSource

class MenuTypeResolver(
    private val featureFlagManager: FeatureFlagChecker
) {

    fun resolveMenuType(useLocation: Boolean) = when (useLocation) {
        true -> when (featureFlagManager.isEnabled(FeatureFlag.GOOGLE_PLACES_SEARCH)) {
            true -> LocationSource.GOOGLE_PLACES
            false -> LocationSource.AREA
        }
        false -> LocationSource.NONE
    }
}
