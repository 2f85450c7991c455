/*
 * Makes a Feature2 for the MENU_FREE_DELIVERY_BANNER flag by delegating to the object the factory
 * builds.
 */
package features

import app.features2.Feature2
import app.flags.FeatureFlag2

class MenuFreeDeliveryBannerFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.MENU_FREE_DELIVERY_BANNER,
    "feature_menu_free_delivery_banner"
) {
    companion object
}
