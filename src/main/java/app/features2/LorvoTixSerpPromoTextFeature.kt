/*
 * Forwards all Feature2 calls to the factory-built feature for
 * FeatureFlag2.CHEEKY_TUESDAY_SERP_PROMO_TEXT, using key "feature_cheeky_tuesday_serp_promo_text".
 */
package app.features2

import app.flags.FeatureFlag2

class LorvoTixSerpPromoTextFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.CHEEKY_TUESDAY_SERP_PROMO_TEXT, KEY) {

    companion object {
        private const val KEY = "feature_cheeky_tuesday_serp_promo_text"
    }
}
