/*
 * Ties the brand popups flag to its feature key and forwards every Feature2 call to the factory's
 * delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class MenuBrandPopupsFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.MENU_MCDONALDS_POPUPS,
        "feature_mcdonalds_popups",
    ) {
    companion object
}
