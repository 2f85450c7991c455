/*
 * Makes a Feature2 for the MENU_DYNAMIC_SERVICE_FEE flag by delegating to the object the factory
 * builds.
 */
package features

import app.features2.Feature2
import app.flags.FeatureFlag2

class MenuDynamicServiceFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.MENU_DYNAMIC_SERVICE_FEE,
    "feature_menu_dynamic_service_fee"
) {
    companion object
}
