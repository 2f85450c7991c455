/*
 * Wraps the checkout map validation flag and adds one check that is true only when the flag is
 * enabled and its shouldInitialiseInSatelliteMode boolean is set.
 */
package app.checkout.features

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SatelliteModeFeature(
    featureFactory: FeatureFactory
) : Feature2 by featureFactory.createFeature(
    featureFlag = FeatureFlag2.CHECKOUT_MAP_VALIDATION,
    featureKey = "feature_checkout_map_validation_v3"
) {

    private val shouldInitialiseInSatelliteMode: Boolean by SatelliteModeDelegate("shouldInitialiseInSatelliteMode")

    /**
     * The && short-circuits, so the boolean is read only when isEnabled() returns true.
     */
    fun isSatelliteModeInitialised() = this.isEnabled() && shouldInitialiseInSatelliteMode

    companion object
}

private class SatelliteModeDelegate(private val propertyName: String) : ReadOnlyProperty<Feature2, Boolean> {
    override operator fun getValue(thisRef: Feature2, property: KProperty<*>) =
        thisRef.getBoolean(propertyName)
}
