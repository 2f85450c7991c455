/*
 * Builds the delivery time band feature under a key that ends with the mapped country code, so
 * each country reads its own feature. It also exposes the increment setting that is read from that
 * feature.
 */
package app.features2

import app.config.Country
import app.country.CountryCodeMapper
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class DeliveryTimeBandFlags(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.CHECKOUT_DELVERY_TIME_BANDS,
    featureKey = "feature_checkout_delivery_time_bands_${CountryCodeMapper.toCountryCode(countryCode)}"
) {
    /**
     * Read on each access from the key timeBandIncrementMinutes, which differs from the property
     * name. The delegate looks up only its own key.
     */
    val timeBandIncrement by IntFlagDelegate("timeBandIncrementMinutes")

    private class IntFlagDelegate(private val key: String) : ReadOnlyProperty<Feature2, Int> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Int {
            return thisRef.getInt(name = key)
        }
    }

    companion object
}
