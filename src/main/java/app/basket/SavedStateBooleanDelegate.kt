/*
 * Backs a Boolean property with a SavedStateHandle entry keyed by the property's name, falling
 * back to the default when no entry exists.
 */
package app.basket

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateBooleanDelegate(
    private val savedStateHandle: SavedStateHandle,
    private val defaultValue: Boolean
) {
    operator fun provideDelegate(
        thisRef: Any?,
        property: KProperty<*>
    ) : ReadWriteProperty<Any?, Boolean> {

        // Value is kept in memory and mirrored into the saved state under the property's name
        return object : ReadWriteProperty<Any?, Boolean> {

            /**
             * Read once when the delegate is provided, so getValue never sees later writes made to
             * the handle from elsewhere.
             */
            private var value: Boolean = savedStateHandle.get<Boolean>(property.name) ?: defaultValue

            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
                return value
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                this.value = value
                savedStateHandle[property.name] = value
            }
        }
    }
}
