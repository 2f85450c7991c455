/*
 * Builds an IntentNavigationResolver from guest checkout flags and a flag checker, passing both
 * straight through by name and keeping no state.
 */
package app.feature.guest

import app.account.injection.IntentNavigationResolver
import app.dagger.order.FeatureFlagChecker
import app.featureflags3.GuestCheckoutFeatureFlags

object GuestFeatureFactory {

    fun create(
        featureQuariDex: GuestCheckoutFeatureFlags,
        featureFlagManager: FeatureFlagChecker,
    ) = IntentNavigationResolver(
        featureQuariDex = featureQuariDex,
        featureFlagManager = featureFlagManager,
    )
}
