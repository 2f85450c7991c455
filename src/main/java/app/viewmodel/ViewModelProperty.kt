/*
 * Backs a delegated property with a SavedStateHandle entry named after the property.
 * provideDelegate runs once per property and reads the saved value, or the default when that value
 * is absent or null. Later reads come from that cached copy, so changes made directly to the
 * handle are not seen, and every write updates both the cache and the handle.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ViewModelProperty<T>(
    private val savedStateHandle: SavedStateHandle,
    private val defaultValue: T
) {

    operator fun provideDelegate(
        thisRef: Any?,
        property: KProperty<*>
    ): ReadWriteProperty<Any?, T> {
        return object : ReadWriteProperty<Any?, T> {

            @Suppress("UNCHECKED_CAST")
            private var value: T = savedStateHandle.get<T>(property.name) ?: defaultValue

            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                return value
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                savedStateHandle.set(property.name, value)
            }
        }
    }
}
