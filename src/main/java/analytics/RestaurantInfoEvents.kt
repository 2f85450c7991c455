/*
 * Builds "SimpleV2" events for the "/menu/info" screen in the "engagement" category. Each public
 * function picks the action and, optionally, the label.
 */
package analytics

import app.clock.AnalyticsEvent

// The restaurant info screen's map and food-hygiene events.
private fun infoEvent(action: String, label: String? = null): AnalyticsEvent = AnalyticsEvent.builder("SimpleV2")
    .withString("screenName", "/menu/info")
    .withString("eventCategory", "engagement")
    .withString("eventAction", action)
    .withString("eventLabel", label)
    .build()

fun mapCollapsedEvent() = infoEvent("map", "collapsed")
fun mapExpandedEvent() = infoEvent("map", "expanded")
/**
 * The rating is the label; for example, rating "5" gives action "hygiene_rating_shown" and label
 * "5".
 */
fun hygieneRatingShownEvent(rating: String) = infoEvent("hygiene_rating_shown", rating)
fun hygieneMoreInfoClickedEvent(rating: String) = infoEvent("hygiene_more_info", rating)
/**
 * With no label, null goes to eventLabel.
 */
fun hygieneDisabledEvent() = infoEvent("hygiene_disabled")
fun fsaLinkClickedEvent() = infoEvent("hygiene_link")
