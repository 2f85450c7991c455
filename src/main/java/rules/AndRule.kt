/*
 * An AND node in the rule tree that matches only once every child rule has matched, with each
 * child keeping its matched flag across events.
 */
package rules

import campaign.Event

class AndRule(mChildRules: ArrayList<Rule3>, mIsMatched: Boolean = false) : Rule2(RuleType.AND, mChildRules, mIsMatched) {

    override fun isSameAs(otherRule: Rule3): Boolean {
        return if (otherRule is AndRule) super.isSameAs(otherRule) else false
    }

    /**
     * Stops at the first child still unmatched after this event, so later children are not updated
     * for it; an empty child list matches at once.
     */
    override fun evaluate(visitedEvent: Event, statuses: HashMap<String, String>): Boolean {
        for (childRule in childRules) {
            if (!childRule.update(visitedEvent, statuses)) {
                if (!childRule.isMatched) {
                    return false
                }
            }
        }
        return true
    }

    companion object {
        /**
         * For serialization.
         */
        private const val serialVersionUID = 1L
    }
}
