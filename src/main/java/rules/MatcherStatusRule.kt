/*
 * A leaf rule whose result depends only on whether the language matcher accepts the stored
 * localized value; the visited event and the statuses map are ignored.
 */
package rules

import app.locale2.LanguageMatcher
import app.locale2.LocalizedValue
import campaign.Event

internal class MatcherStatusRule(val status: LocalizedValue, private val matcher: LanguageMatcher) : Rule2(RuleType.LEAF, ArrayList(), false) {

    override fun isSameAs(otherRule: Rule3): Boolean {
        return otherRule is MatcherStatusRule && super.isSameAs(otherRule) && status == otherRule.status
    }

    override fun evaluate(visitedEvent: Event, statuses: HashMap<String, String>): Boolean {
        return matcher.matches(status.value)
    }

    /**
     * Reports no event, since matching never depends on one.
     */
    override fun containsEvent(event: Event): Boolean {
        return false
    }

}
