package rules

import app.locale2.NameValuePair
import campaign.Event as Event2

internal class StatusRule(val status: NameValuePair) : Rule2(RuleType.LEAF, ArrayList(), false) {

    override fun isSameAs(otherRule: Rule3): Boolean {
        // Compares name and value only, ignoring id and matched state.
        return if (otherRule !is StatusRule) false
        else status.name == otherRule.status.name && status.value == otherRule.status.value
    }

    override fun evaluate(visitedEvent: Event2, statuses: HashMap<String, String>): Boolean {
        // A missing key yields null, so it only matches a null value.
        return statuses[status.name] == status.value
    }

    override fun containsEvent(event: Event2): Boolean {
        return false
    }

}
