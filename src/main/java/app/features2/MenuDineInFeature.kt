/*
 * Ties the dine-in menu flag to its feature key and forwards every Feature2 call to the factory's
 * delegate.
 */
package app.features2

import app.flags.FeatureFlag2

class MenuDineInFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.MENU_DINE_IN,
        "feature_menu_dine_in",
    ) {
    companion object
}
