/*
 * Feature for SERP_ETA_ON_CARDS; Feature2 calls go to the factory-created instance.
 */
package app.features2

import app.flags.FeatureFlag2

class SerpEtaOnCardsFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.SERP_ETA_ON_CARDS, "feature_serp_eta_on_cards"
) {
    companion object
}
