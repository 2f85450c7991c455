/*
 * Binds the search results impressions analytics feature to its flag and key, and forwards every
 * Feature2 call to it.
 */
package app.features2

import app.flags.FeatureFlag2

class SerpImpressionsFlags(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.SERP_IMPRESSIONS_ANALYTICS_DATA,
    featureKey = "feature_serp_impressions_analytics_data"
) {
    companion object
}
