/*
 * Delegates all Feature2 members to a feature built from ORDERS_DINE_IN and
 * "feature_orders_dine_in".
 */
package app.dinein

import app.features2.Feature2
import app.flags.FeatureFlag2
import javax.inject.Inject

class DineInFeature @Inject constructor(featureFactory: Feature2.FeatureFactory) : Feature2 by featureFactory.createFeature(FeatureFlag2.ORDERS_DINE_IN, "feature_orders_dine_in") {

    companion object
}
