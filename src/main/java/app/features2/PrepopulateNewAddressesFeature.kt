/*
 * Ties the prepopulate-new-addresses flag to its feature key and forwards Feature2 calls to the
 * delegate; the class is open, so it can be subclassed.
 */
package app.features2

import app.flags.FeatureFlag2

open class PrepopulateNewAddressesFeature(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.PREPOPULATE_NEW_ADDRESSES,
        "feature_prepopulate_new_addresses",
    ) {
    companion object
}
