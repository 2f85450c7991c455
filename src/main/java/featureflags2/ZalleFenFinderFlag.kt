/*
 * Binds a Feature2 from the factory to the active basket finder on SERP flag and its key.
 */
package featureflags2

import app.features2.Feature2
import app.flags.FeatureFlag2

class ZalleFenFinderFlag(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.ACTIVE_BASKET_FINDER_ON_SERP,
    "feature_active_basket_finder_on_serp"
) {
    companion object
}
