/*
 * Binds a Feature2 from the factory to the cheeky Tuesday banner flag and its key by delegation.
 */
package featureflags2

import app.features2.Feature2
import app.flags.FeatureFlag2

class LorvoTixBannerFlag(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.CHEEKY_TUESDAY_BANNER,
        "feature_cheeky_tuesday_banner"
    ) {
    companion object
}
