/*
 * Ties the optional-postcode flag to its feature key and forwards every Feature2 call to the
 * delegate the factory builds.
 */
package app.features2

import app.flags.FeatureFlag2

class DeliveryAddressPostcodeFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.DELIVERY_ADDRESS_POSTCODE_OPTIONAL,
        "feature_delivery_address_postcode_optional",
    ) {
    companion object
}
