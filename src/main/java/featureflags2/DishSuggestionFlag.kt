/*
 * Wraps the predictive dish search feature created by the factory and exposes one typed sub-flag,
 * read from that feature through a property delegate.
 */
package featureflags2

import app.features2.Feature2
import app.flags.FeatureFlag2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DishSuggestionFlag(
    factory: Feature2.FeatureFactory
) : Feature2 by factory.createFeature(
    FeatureFlag2.SERP_PREDICTIVE_DISH_SEARCH,
    "feature_serp_predictive_dish_search"
) {
    /**
     * The value is not cached, because the delegate's getValue calls into this feature on every
     * access.
     */
    val dishSuggestionCategoriesEnabled: Boolean by flagDelegate<Boolean, Any>(
        "dish_suggestion_categories_enabled"
    )

    // Reads the named flag value from the feature, choosing the getter by the property's type
    private inline fun <reified T, V> flagDelegate(flagName: String) = object : ReadOnlyProperty<Feature2, T> {

        override fun getValue(thisRef: Feature2, property: KProperty<*>): T = readFlag(thisRef, property)

        @Suppress("UNCHECKED_CAST")
        fun readFlag(thisRef: Feature2, property: KProperty<*>): T = when (T::class) {
            Boolean::class -> thisRef.getBoolean(flagName) as T
            Int::class -> thisRef.getInt(flagName) as T
            String::class -> thisRef.getString(flagName) as T
            else -> Error() as T
        }
    }

    companion object
}
