/*
 * Base for log events, carrying a mutable key-to-value map that alone decides equality and hash
 * code.
 */
package app.logging.event

open class LogContext internal constructor() {
    val values = HashMap<String, Any?>()

    /** The same map as values, under the names some callers use. */
    val data: HashMap<String, Any?> get() = values
    val properties: HashMap<String, Any?> get() = values
    /**
     * The cast is unchecked, so null values stored in the map can still come out of this view.
     */
    @Suppress("UNCHECKED_CAST")
    val attributes: HashMap<String, Any> get() = values as HashMap<String, Any>

    /**
     * Only objects of exactly the same class with equal maps match, so a subclass instance never
     * equals a plain LogContext.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogContext

        if (values != other.values) return false

        return true
    }

    /**
     * Changing values after an instance is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        return values.hashCode()
    }

    companion object {
    }
}
