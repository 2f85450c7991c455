/*
 * Wraps the Feature2 the factory builds for the MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE flag, and
 * exposes one string from it.
 */
package features

import app.features2.Feature2
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MenuStaticTextFeature(factory: Feature2.FeatureFactory) : Feature2 by factory.createFeature(
    FeatureFlag2.MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE,
    "feature_menu_static_text_variable_service_fee"
) {
    /**
     * Each read calls getString with this key on the feature; the text is not held between reads.
     */
    val text: String by MenuStaticTextDelegate("variable_service_fee_text")

    private class MenuStaticTextDelegate(private val key: String) : ReadOnlyProperty<Feature2, String> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): String = thisRef.getString(key)
    }

    companion object
}
