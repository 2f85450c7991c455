package storage

/** An in-memory key/value store for values kept only while the process lives. */
class DataStore {
    private val values = HashMap<String, Any?>()

    operator fun get(key: String): Any? = synchronized(values) { values[key] }

    operator fun set(key: String, value: Any?) {
        synchronized(values) { values[key] = value }
    }
}
