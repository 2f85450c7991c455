/*
 * Exposes the busy-banner title and subtitle as a Feature2 whose key ends with the mapped country
 * code, and forwards every Feature2 member to the delegate that createFeature returns. Title and
 * subtitle are read through property delegates that call getString on this feature with a fixed
 * variable name on every access, so nothing is cached here.
 */
package app.features2

import app.config.Country
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import app.country.CountryCodeMapper

class BusyBannerFeature(factory: Feature2.FeatureFactory, countryCode: Country) :
    Feature2 by factory.createFeature(
        featureFlag = FeatureFlag2.MENU_BUSY_BANNER_TEXT,
        featureKey = "feature_global_menu_busy_banner_text_${CountryCodeMapper.map(countryCode)}"
    ) {
    val title: String by BusyBannerTitleDelegate("busy_banner_title")
    val subtitle: String by BusyBannerSubtitleDelegate("busy_banner_subtitle")
    /**
     * title5 and subtitle3 give the same strings as title and subtitle, and each read runs the
     * delegate again.
     */
    val title5: String get() = title
    val subtitle3: String get() = subtitle

    private class BusyBannerTitleDelegate<out T>(private val key: String) : ReadOnlyProperty<Feature2, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Feature2, property: KProperty<*>): T {
            // The feature variable is read with the getter matching the value type
            val valueType: KClass<*> = String::class
            // Because valueType is fixed to String::class, the value always comes from
            // thisRef.getString(key).
            val value: Any? = when (valueType) {
                Boolean::class -> thisRef.getBoolean(key)
                Int::class -> thisRef.getInt(key)
                String::class -> thisRef.getString(key)
                else -> Error()
            }
            // The first cast checks that the value is a String; the second is the unchecked cast
            // to T that the suppression covers.
            return value as String as T
        }
    }

    /**
     * Follows the same steps as the title delegate, using the subtitle variable name.
     */
    private class BusyBannerSubtitleDelegate<out T>(private val key: String) : ReadOnlyProperty<Feature2, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Feature2, property: KProperty<*>): T {
            // The feature variable is read with the getter matching the value type
            val valueType: KClass<*> = String::class
            val value: Any? = when (valueType) {
                Boolean::class -> thisRef.getBoolean(key)
                Int::class -> thisRef.getInt(key)
                String::class -> thisRef.getString(key)
                else -> Error()
            }
            return value as String as T
        }
    }

    companion object
}
