/*
 * Feature bound to FeatureFlag2.HOME_OPEN under the key feature_open_home.
 */
package app.features2

import app.flags.FeatureFlag2

class HomeOpenFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.HOME_OPEN, "feature_open_home"
) {
    companion object
}
