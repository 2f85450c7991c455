/*
 * A leaf rule that matches when a visited event has the same name as its stored event. It can be
 * built from JSON and exports itself as a "name" entry.
 */
package rules

import campaign.Event
import org.json.JSONException
import org.json.JSONObject

class EventNameRule(
        private val event: Event,
        isMatched: Boolean = false
) : Rule2(RuleType.LEAF, ArrayList(), isMatched) {

    /**
     * Reads the event name from the JSON "name" field; getString throws JSONException when that
     * field is missing.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(Event(json.getString("name")))

    override fun isSameAs(otherRule: Rule3): Boolean {
        // Adds an equal-event check to the id, match-flag, type and children checks inherited from
        // Rule3.
        return otherRule is EventNameRule && super.isSameAs(otherRule) && event == otherRule.event
    }

    override fun evaluate(visitedEvent: Event, statuses: HashMap<String, String>): Boolean {
        return event.name == visitedEvent.name
    }

    override fun containsEvent(event: Event): Boolean {
        return this.event.name == event.name
    }

    override fun toMap(): Pair<String, Any> {
        return "name" to event.name
    }

    companion object {
        /**
         * For serialization.
         */
        private const val serialVersionUID = 1L
    }
}
