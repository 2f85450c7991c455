package analytics

/**
 * Values sent with a tracking event, keyed by name; a subclass says when the data is complete
 * enough to send.
 */
abstract class TrackingDataMap {
    private val values = HashMap<String, Any?>()

    fun putValue(key: String, value: Any?) {
        values[key] = value
    }

    fun get(key: String): Any? = values[key]

    abstract fun isValid(): Boolean
}
