/*
 * Wraps the Feature2 the factory builds for the MENU_ETAS flag, and adds one boolean read by key.
 */
package features

import app.features2.Feature2
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MenuEtaFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.MENU_ETAS,
    "feature_menu_etas_inc_marketplace"
) {
    val menuEtaEnabled: Boolean by MenuEtaFlagDelegate("menu_eta_enabled")
    /**
     * Alias of menuEtaEnabled, so both read the same key.
     */
    val isMenuEtaEnabled: Boolean get() = menuEtaEnabled

    /**
     * Reads through thisRef, so each access calls getBoolean on this feature again; the delegate
     * stores nothing.
     */
    private class MenuEtaFlagDelegate(private val key: String) : ReadOnlyProperty<Feature2, Boolean> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Boolean = thisRef.getBoolean(key)
    }

    companion object
}
