/*
 * Exposes the Euro 2020 home promotion card as a factory-made Feature2, plus four text values for
 * its title, subtitle and call-to-action button. Each text property goes through its own delegate
 * class, which asks the owning feature for a string under a fixed key. Because this class forwards
 * Feature2 to the created feature, the lookup ends there. Nothing is cached, so each property read
 * queries the feature again.
 */
package app.featureflags2

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class EuroPromoFeature(factory: FeatureFactory) :
    Feature2 by
    factory.createFeature(
        FeatureFlag2.HOME_PROMOTION_EURO_2020,
        "feature_home_promotion_card_euro_2020"
    ) {

    /**
     * The property name plays no part; only the key passed to the delegate picks the remote value.
     */
    val title by EuroPromoTitleDelegate(key = "promotion_card_euro_2020_title")

    val subtitle by EuroPromoSubtitleDelegate(key = "promotion_card_euro_2020_subtitle")

    val ctaButtonTitle by EuroPromoCtaTitleDelegate(key = "promotion_card_euro_2020_cta_button_title")

    val ctaButtonUrl by EuroPromoCtaUrlDelegate(key = "promotion_card_euro_2020_cta_button_url")

    /**
     * thisRef is the EuroPromoFeature itself, whose getString forwards to the factory-made
     * feature.
     */
    class EuroPromoTitleDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): String {
            // The variable is looked up by the delegate's value type
            val type: KClass<*> = String::class
            // With type fixed to String::class, only the String branch is taken, so the result is
            // getString(key) and the cast to String holds.
            return when (type) {
                Boolean::class -> thisRef.getBoolean(name = key)
                Int::class -> thisRef.getInt(name = key)
                String::class -> thisRef.getString(name = key)
                else -> Error()
            } as String
        }
    }

    /**
     * Same lookup as the title delegate, differing only in the key it is given.
     */
    class EuroPromoSubtitleDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): String {
            // The variable is looked up by the delegate's value type
            val type: KClass<*> = String::class
            return when (type) {
                Boolean::class -> thisRef.getBoolean(name = key)
                Int::class -> thisRef.getInt(name = key)
                String::class -> thisRef.getString(name = key)
                else -> Error()
            } as String
        }
    }

    class EuroPromoCtaTitleDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): String {
            // The variable is looked up by the delegate's value type
            val type: KClass<*> = String::class
            return when (type) {
                Boolean::class -> thisRef.getBoolean(name = key)
                Int::class -> thisRef.getInt(name = key)
                String::class -> thisRef.getString(name = key)
                else -> Error()
            } as String
        }
    }

    class EuroPromoCtaUrlDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): String {
            // The variable is looked up by the delegate's value type
            val type: KClass<*> = String::class
            return when (type) {
                Boolean::class -> thisRef.getBoolean(name = key)
                Int::class -> thisRef.getInt(name = key)
                String::class -> thisRef.getString(name = key)
                else -> Error()
            } as String
        }
    }

    companion object
}
