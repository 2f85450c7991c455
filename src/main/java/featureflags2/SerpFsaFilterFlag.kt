/*
 * Binds a Feature2 from the factory to the SERP FSA filter flag and its key.
 */
package featureflags2

import app.features2.Feature2
import app.flags.FeatureFlag2

class SerpFsaFilterFlag(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.SERP_FSA_FILTER,
    "feature_serp_fsa_filter"
) {
    companion object
}
