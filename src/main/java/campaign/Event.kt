/*
 * Wraps an event name as a serializable value whose equality and hash depend on the name alone.
 */
package campaign

import java.io.Serializable

data class Event(
        val name: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Event)
            return false
        return other.name == name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
