/*
 * Builds the analytics events sent for the hygiene score link and the menu screens. Four functions
 * build "Complex" engagement events that share a category and action and differ only in label, and
 * the two rating ones also attach the score. The two screen events go through a private helper
 * that sets only the screen path.
 */
package serp.analytics

import app.clock.AnalyticsEvent

fun hygieneScoreEvent(
    rating: String
): AnalyticsEvent = AnalyticsEvent.builder("Complex")
    .put("eventCategory", "engagement")
    .put("eventAction", "link_fsa")
    .put("eventLabel", "click_link_fsa")
    .put("trData_hygieneScore", rating)
    .build()

fun linkInfoEvent(): AnalyticsEvent = AnalyticsEvent.builder("Complex")
    .put("eventCategory", "engagement")
    .put("eventAction", "link_fsa")
    .put("eventLabel", "click_link_info")
    .build()

fun ratingErrorEvent(): AnalyticsEvent = AnalyticsEvent.builder("Complex")
    .put("eventCategory", "engagement")
    .put("eventAction", "link_fsa")
    .put("eventLabel", "error_fsa_rating")
    .build()

/**
 * The score goes under trData_hygieneScore, while eventValue always carries the same fixed text.
 */
fun viewRatingEvent(
    rating: String
): AnalyticsEvent = AnalyticsEvent.builder("Complex")
    .put("eventCategory", "engagement")
    .put("eventAction", "link_fsa")
    .put("eventLabel", "view_fsa_rating")
    .put("eventValue", "See \"Hygiene Score\"")
    .put("trData_hygieneScore", rating)
    .build()

fun menuMapScreenEvent(): AnalyticsEvent = "/menu/map".let ( ::screenEvent ).build()

fun menuInfoScreenEvent(): AnalyticsEvent = "/menu/info".let ( ::screenEvent ).build()

/**
 * Returns an unfinished builder, so each caller must call build() itself.
 */
private fun screenEvent(screen: String): AnalyticsEvent.AnalyticsEventBuilder =
    AnalyticsEvent.builder("Screen")
        .put("screen", screen)
