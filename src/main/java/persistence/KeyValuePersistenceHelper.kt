package persistence

import analytics.TrackingDataMap
import android.content.Context

/**
 * Keeps tracking values in the private shared preferences file [name]; [load] fills a map with
 * the values stored there.
 */
class KeyValuePersistenceHelper<T : TrackingDataMap>(context: Context, name: String) {

    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun load(map: T) {
        preferences.all.forEach { (key, value) -> map.putValue(key, value) }
    }
}
