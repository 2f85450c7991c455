/*
 * Exposes the location jet geocoding flag as a Feature2 by delegating to the feature the factory
 * creates for it.
 */
package app.basket.di

import app.features2.Feature2
import app.flags.FeatureFlag2

class JetGeocodingApi(
    featureFactory: Feature2.FeatureFactory
) : Feature2 by featureFactory.createFeature(FeatureFlag2.LOCATION_JET_GEOCODING_API, "location_jet_geocoding_api") {

    companion object
}
