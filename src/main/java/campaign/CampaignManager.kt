/*
 * Matches an event name against the held campaigns by hasEvent, then keeps those whose canTrigger
 * accepts the given statuses, logging each one that triggers.
 */
package campaign

import logging.Logger

class CampaignManager(
        val campaigns: ArrayList<Campaign>
) {
    fun trigger(eventName: String, activeStatuses: HashMap<String, String>): Pair<List<Campaign>, List<Campaign>> {
        Logger.instance.info("Event \"$eventName\" sent!")

        val event = Event(eventName)
        val matchedCampaigns = campaigns.filter { it.hasEvent(event) }
        val triggeredCampaigns = matchedCampaigns.filter { it.canTrigger(event, activeStatuses) }

        triggeredCampaigns.forEach { Logger.instance.info("Campaign ${it.name} has been triggered!") }
        // First holds every matched campaign; second holds only the triggered subset of it.
        return Pair(matchedCampaigns, triggeredCampaigns)
    }
}
