/*
 * Ties the plastic-waste info link flag to its URL feature key and forwards every Feature2 call to
 * the factory's delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class PlasticWasteInfoLinkFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.PLASTIC_WASTE_INFO_LINK,
        "feature_plastic_waste_info_url_link",
    ) {
    companion object
}
