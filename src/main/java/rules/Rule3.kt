/*
 * Contract for a node in a tree of rules evaluated against events and a name-to-value status map.
 */
package rules

import campaign.Event
import java.io.Serializable

interface Rule3 : Serializable {
    val id: String
    val ruleType: RuleType
    val childRules: ArrayList<Rule3>
    val isMatched: Boolean
    fun update(visitedEvent: Event, statuses: HashMap<String, String>) : Boolean
    /**
     * Default identity check: same id, match state, type and children, where children compare
     * through list equality and so through each child's equals.
     */
    fun isSameAs(otherRule: Rule3) : Boolean =
            (id == otherRule.id
                    && isMatched == otherRule.isMatched
                    && ruleType == otherRule.ruleType
                    && childRulesEqual(childRules, otherRule.childRules))

    fun reset()

    fun containsEvent(event: Event) : Boolean
    /**
     * Returns null unless a rule overrides it, as EventNameRule does.
     */
    fun toMap() : Pair<String, Any>? = null

    private fun childRulesEqual(r1ChildRules: ArrayList<Rule3>, r2ChildRules: ArrayList<Rule3>): Boolean =
            r1ChildRules == r2ChildRules

}
