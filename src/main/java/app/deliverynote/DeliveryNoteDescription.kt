/*
 * Exposes a feature whose Feature members all delegate to the one the factory builds for the
 * delivery note description flag. It also has two string properties, title and hint, each read
 * from that feature by its own key. The delegates take the feature as thisRef, so their reads go
 * through the factory-built instance.
 */
package app.deliverynote

import app.features2.Feature2 as Feature
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2 as FeatureFlag
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class DeliveryNoteDescription(
    factory: FeatureFactory
) : Feature by factory.createFeature(
    FeatureFlag.DELIVERY_NOTE_DESCRIPTION,
    "delivery_note_description"
) {
    /**
     * Uses the same key string that is passed to the factory as the feature's name.
     */
    val title by TitleDelegate("delivery_note_description")
    val hint by HintDelegate("delivery_note_hint")

    internal class TitleDelegate(private val key: String) : ReadOnlyProperty<Feature, String> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): String {
            // Reads the value with the accessor that matches the property's type
            val type: KClass<*> = String::class
            val value: Any = when (type) {
                Boolean::class -> thisRef.getBoolean(key)
                Int::class -> thisRef.getInt(key)
                // Here the lookup goes through getString on the feature with this delegate's key.
                String::class -> thisRef.getString(key)
                else -> Error()
            }
            return value as String
        }
    }

    internal class HintDelegate(private val key: String) : ReadOnlyProperty<Feature, String> {
        override fun getValue(thisRef: Feature, property: KProperty<*>): String {
            // Reads the value with the accessor that matches the property's type
            val type: KClass<*> = String::class
            val value: Any = when (type) {
                Boolean::class -> thisRef.getBoolean(key)
                Int::class -> thisRef.getInt(key)
                String::class -> thisRef.getString(key)
                else -> Error()
            }
            return value as String
        }
    }

    companion object
}
