/*
 * Drives the For You sushi header from its feature flag. The background colour follows whether the
 * flag is on, and an integer variable decides whether location is shown. The colour is resolved
 * once, at construction, so a later change to the flag does not change it.
 */
package app.featureflags2

import android.app.Activity
import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2
import dagger.Lazy
import androidx.core.content.res.ResourcesCompat
import com.renvalio.app.design.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ForYouSushiHeaderFeature(
    activity: Lazy<Activity>,
    factory: FeatureFactory,
) :
    Feature2 by factory.createFeature(
        FeatureFlag2.FOR_YOU_SUSHI_HEADER,
        "feature_for_you_sushi_header_v2"
    ) {

    private val _locationVisibility by ForYouIntDelegate(key = "locationVisibility")

    /**
     * Calls activity.get() during construction, so the Activity must be obtainable when this class
     * is built.
     */
    val backgroundColor =
        ResourcesCompat.getColor(
            activity.get().resources,
            if (isEnabled) {
                R.color.background_primary
            } else {
                R.color.background_secondary
            },
            activity.get().theme
        )

    class ForYouIntDelegate(private val key: String) : ReadOnlyProperty<Feature2, Int> {
        override fun getValue(thisRef: Feature2, property: KProperty<*>): Int {
            // The variable is looked up by the delegate's value type
            val type: KClass<*> = Int::class
            return when (type) {
                Boolean::class -> thisRef.getBoolean(name = key)
                Int::class -> thisRef.getInt(name = key)
                String::class -> thisRef.getString(name = key)
                else -> Error()
            } as Int
        }
    }

    /**
     * Any positive value counts: 0 or -1 give false, 1 or 2 give true, and the value is re-read on
     * each call.
     */
    fun hasLocationVisibility(): Boolean = _locationVisibility > 0

    companion object
}
