/*
 * Binds the gift cards feature to its flag and key, and forwards every Feature2 call to it.
 */
package app.features2

import app.flags.FeatureFlag2

class GiftCardsFlags(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.GIFT_CARDS,
    featureKey = "feature_gift_cards"
) {
    companion object
}
