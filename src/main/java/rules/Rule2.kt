/*
 * Base class for serializable rule-tree nodes that latch a matched flag. update runs the
 * subclass's evaluate only until it first returns true, and reset clears the flag through the
 * whole subtree. Each instance gets a random UUID that the default isSameAs compares, so
 * separately built rules are unequal unless a subclass leaves the id out.
 */
package rules

import campaign.Event as Event2
import java.io.Serializable
import java.util.UUID

abstract class Rule2(
        override val ruleType: RuleType,
        override val childRules: ArrayList<Rule3>,
        private var matched: Boolean
) : Serializable, Rule3 {

    abstract fun evaluate(visitedEvent: Event2, statuses: HashMap<String, String>): Boolean
    /**
     * A fresh random UUID for each construction; a serialized copy keeps the same id.
     */
    override val id: String = UUID.randomUUID().toString()

    fun setMatched(value: Boolean) {
        matched = value
    }

    /**
     * Evaluates the rule unless it has already matched
     * @param visitedEvent - Event being processed
     * @return true if rule is matched
     */
    override fun update(visitedEvent: Event2, statuses: HashMap<String, String>): Boolean {
        // Once matched, later events skip evaluate, so the rule stays matched until reset even if
        // events or statuses stop fitting.
        if (!isMatched)
            setMatched(evaluate(visitedEvent, statuses))

        return isMatched
    }

    override val isMatched: Boolean
        get() {
            return matched
        }

    override fun isSameAs(otherRule: Rule3): Boolean {
        return super.isSameAs(otherRule)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Rule3) return false
        return isSameAs(other)
    }

    /**
     * Mixes type, children, match flag and id with the usual 31 multiplier; because the match flag
     * is included, the hash changes when update latches a match.
     */
    override fun hashCode(): Int {
        var result = ruleType.hashCode()
        result = 31 * result + childRules.hashCode()
        result = 31 * result + isMatched.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * Searches children depth-first and returns at the first hit.
     */
    override fun containsEvent(event: Event2): Boolean {
        for (rule in childRules) {
            if (rule.containsEvent(event)) {
                return true
            }
        }
        return false
    }

    /**
     * Clears this node, then its children, so the whole subtree can be evaluated afresh.
     */
    override fun reset() {
        setMatched(false)
        for (rule in childRules)
            rule.reset()
    }

    companion object {
        /**
         * For serialization.
         */
        private const val serialVersionUID = 1L
    }
}
