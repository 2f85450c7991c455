/*
 * Open, so subclasses can extend it; all Feature2 calls go to the factory-built feature for
 * FeatureFlag2.LOCATION_SEARCH_ADDRESS_FEATURE.
 */
package app.features2

import app.flags.FeatureFlag2

open class LocationSearchAddressFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(FeatureFlag2.LOCATION_SEARCH_ADDRESS_FEATURE, KEY) {

    companion object {
        private const val KEY = "feature_location_search_address"
    }
}
