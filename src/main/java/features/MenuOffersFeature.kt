/*
 * Wraps the Feature2 the factory builds for the MENU_OFFERS flag, and adds a redesign check that
 * reads a boolean key from the same feature.
 */
package features

import app.features2.Feature2
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MenuOffersFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.MENU_OFFERS,
    "feature_menu_offers"
) {
    private val menuOffersRedesignEnabled: Boolean by MenuOffersFlagDelegate("menu_offers_redesign_enabled")

    /**
     * True only when both the feature and the redesign key are on; with isEnabled false, && skips
     * the key read entirely.
     */
    fun isRedesignActive(): Boolean = isEnabled && menuOffersRedesignEnabled

    private class MenuOffersFlagDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Boolean = thisRef.getBoolean(key)
    }

    companion object
}
