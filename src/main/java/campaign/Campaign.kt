package campaign

import java.io.Serializable

/**
 * A feedback campaign: the form it shows and the targeting rule that decides on which events it
 * shows. The rule keeps its matched state across events (see rules.Rule2.update).
 */
class Campaign(
    val name: String,
    val formId: String,
    val targetingOptions: TargetingOptionsModel
) : Serializable {

    fun hasEvent(event: Event): Boolean = targetingOptions.rule.containsEvent(event)

    fun canTrigger(event: Event, activeStatuses: HashMap<String, String>): Boolean =
        targetingOptions.rule.update(event, activeStatuses)
}
