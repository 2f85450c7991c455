/*
 * Holds a typed string value that compares and hashes by both its type and its value, so equal
 * pairs collapse in sets and maps.
 */
package app.locale2

import java.io.Serializable

/**
 * A value together with the type of that value.
 */
internal class LocalizedValue(val type: ValueType2, val value: String) : Serializable {

    /**
     * LANGUAGE is the only type, and its string form is "language".
     */
    enum class ValueType2(val type: String) {
        LANGUAGE("language")
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LocalizedValue) {
            return false
        }
        return type == other.type && value == other.value
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
