/*
 * Makes a Feature2 for the MENU_SHOW_RESTAURANT_ADDRESS flag by delegating to the object the
 * factory builds.
 */
package features

import app.features2.Feature2
import app.flags.FeatureFlag2

class MenuShowRestaurantAddressFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.MENU_SHOW_RESTAURANT_ADDRESS,
    "feature_menu_show_restaurant_address"
) {
    companion object
}
