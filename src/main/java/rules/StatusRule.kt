/*
 * A leaf rule that matches when the statuses map holds its stored name with exactly its stored
 * value.
 */
package rules

import app.locale2.NameValuePair
import campaign.Event

internal class StatusRule(val status: NameValuePair) : Rule2(RuleType.LEAF, ArrayList(), false) {

    override fun isSameAs(otherRule: Rule3): Boolean {
        // Compares only name and value, ignoring id and match flag, so separately built rules with
        // the same pair are equal.
        return if (otherRule !is StatusRule) false
        else status.name == otherRule.status.name && status.value == otherRule.status.value
    }

    override fun evaluate(visitedEvent: Event, statuses: HashMap<String, String>): Boolean {
        // A missing key yields null here.
        return statuses[status.name] == status.value
    }

    override fun containsEvent(event: Event): Boolean {
        return false
    }

}
