/*
 * Provides Boolean property delegates backed by a SavedStateHandle and keyed by property name.
 * Each delegate keeps its value in a local field and writes every change to both the handle and
 * the shared FlagStore, so the latest write from any delegate becomes the fallback for delegates
 * created later.
 */
package savedstate

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateFlagDelegateFactory(private val savedStateHandle: SavedStateHandle) {

    inner class SavedStateFlagDelegate(private val property: KProperty<*>) : ReadWriteProperty<Any?, Boolean> {

        private var flag: Boolean = false

        // Falls back to the process-wide flag when nothing was saved for this property.
        init {
            val saved = savedStateHandle.get<Boolean>(property.name)
            if (saved == null) {
                flag = FlagStore.flag
            } else {
                flag = saved
            }
            // Writing back at once makes the handle hold a value even when it came from the
            // fallback, and makes FlagStore match this delegate.
            persist(flag)
        }

        private fun persist(value: Boolean) {
            savedStateHandle[property.name] = value
            FlagStore.flag = value
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            return flag
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            flag = value
            persist(flag)
        }

    }

    /**
     * Kotlin calls this when the delegated property is initialized in each owning instance, so the
     * handle is read then, not on first access.
     */
    operator fun provideDelegate(
        thisRef: Any?,
        property: KProperty<*>
    ): ReadWriteProperty<Any?, Boolean> {
        return SavedStateFlagDelegate(property)
    }
}
