/*
 * Holds one feed entry: the factory that builds its view, the LiveData it shows, a reload
 * callback, a per-entry cache and an id that defaults to a fresh random UUID. Equality and hashing
 * use only the id, so list lookups match entries by id even when their data differs.
 */
package app.feed

import androidx.lifecycle.LiveData
import livedata.EmptyLiveData
import java.util.UUID

class ContentDescription<T>(val viewHolderFactory: AppModule.ViewHolderFactory<T>,
                            var data:LiveData<T> = EmptyLiveData(),
                            val onReload:(ContentDescription<T>, Any?) -> Unit = { _, _ ->},
                            val id:String = UUID.randomUUID().toString(),
                            val cache: MutableMap<Any, Any> = mutableMapOf()) {
    /** Replaces the data this description shows, as a reload does. */
    @JvmName("replaceData")
    fun setData(data: LiveData<T>) {
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ContentDescription<*>

        // Data, factory, callback and cache are ignored here, matching hashCode.
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ContentDescription(viewHolderFactory=$viewHolderFactory, data=$data, onReload=$onReload, id=$id, cache=$cache)"
    }
}
