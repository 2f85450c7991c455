/*
 * Chooses where the home offer banner sits from an integer variable of its feature flag.
 */
package app.featureflags2

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class OfferBannerFeature(factory: FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.HOME_OFFER_BANNER,
        "feature_home_offer_banner"
    ) {

    private val _position by OfferBannerIntDelegate(key = "position")

    /**
     * Re-read on each access: position 1 gives UNDER_RECOMMENDATIONS, and any other value, such as
     * 0 or 2, gives UNDER_CUISINES.
     */
    val placement: Placement
        get() =
            if (_position == 1) {
                Placement.UNDER_RECOMMENDATIONS
            } else {
                Placement.UNDER_CUISINES
            }

    enum class Placement {
        UNDER_RECOMMENDATIONS,
        UNDER_CUISINES
    }

    /**
     * thisRef is the banner feature, which forwards getInt to the factory-made feature.
     */
    class OfferBannerIntDelegate(private val key: String) : ReadOnlyProperty<Feature2, Int> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Int {
            // The variable is looked up by the delegate's value type
            val type: KClass<*> = Int::class
            // The type is fixed to Int::class, so only getInt(key) runs and the cast to Int holds.
            return when (type) {
                Boolean::class -> thisRef.getBoolean(name = key)
                Int::class -> thisRef.getInt(name = key)
                String::class -> thisRef.getString(name = key)
                else -> Error()
            } as Int
        }
    }

    companion object
}
