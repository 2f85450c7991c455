/*
 * Serializable value pairing a Rule3 with an id and optional lastModified text, compared and
 * hashed by all three fields.
 */
package campaign

import java.io.Serializable
import rules.Rule3

data class TargetingOptionsModel(
        val rule: Rule3,
        val id: String,
        val lastModified: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TargetingOptionsModel)
            return false
        return  rule == other.rule &&
                id == other.id &&
                lastModified == other.lastModified
    }

    override fun hashCode(): Int {
        var result = rule.hashCode()
        result = 31 * result + id.hashCode()
        // A null lastModified mixes in 0 rather than calling hashCode on null.
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        return result
    }
}
