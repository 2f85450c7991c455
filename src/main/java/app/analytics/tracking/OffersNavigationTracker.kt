/*
 * Builds fixed analytics events for navigation, help and settings taps and passes each one
 * straight to the injected event consumer, which is called as a function. Nothing is stored
 * between calls, so the methods can run in any order and any number of times. Most events use the
 * "Simple" builder type with an eventAction and eventExtra pair; the navigation screen view uses
 * "Screen" with only a screen path.
 */
package app.analytics.tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

class OffersNavigationTracker(
    private val eventLogger: EventConsumer
) {

    fun trackGiftCardsNavigation() {
        eventLogger(
            AnalyticsEvent.builder("Simple")
                .add("eventCategory", "engagement")
                .add("eventAction", "Navigation menu")
                .add("eventExtra", "gift_cards")
                .build()
        )
    }

    fun trackHelpContactTap() {
        eventLogger(
            AnalyticsEvent.builder("Simple")
                .add("screen", "/help")
                .add("eventAction", "tap")
                .add("eventExtra", "contact")
                .build()
        )
    }

    fun trackSettingsLoginTap() {
        eventLogger(
            AnalyticsEvent.builder("Simple")
                .add("screen", "/settings")
                .add("eventAction", "tap")
                .add("eventExtra", "login")
                .build()
        )
    }

    fun trackSettingsLogoutTap() {
        eventLogger(
            AnalyticsEvent.builder("Simple")
                .add("screen", "/settings")
                .add("eventAction", "tap")
                .add("eventExtra", "logout")
                .build()
        )
    }

    /**
     * A "Screen" event carries only the screen path, with no action, extra or category fields.
     */
    fun trackNavigationScreenView() {
        eventLogger(
            AnalyticsEvent.builder("Screen")
                .add("screen", "/navigation")
                .build()
        )
    }

    /**
     * itemName goes into eventExtra unchanged, so this is the one event whose payload depends on
     * the caller.
     */
    fun trackSidebarLinkClick(itemName: String) {
        eventLogger(
            AnalyticsEvent.builder("Simple")
                .add("eventAction", "sidebar_link_clicked")
                .add("eventExtra", itemName)
                .build()
        )
    }

    /**
     * Unlike the gift cards event, this one also sets the screen to /account/offers next to the
     * engagement category.
     */
    fun trackOffersNavigationClick() {
        eventLogger(
            AnalyticsEvent.builder("Simple")
                .add("eventCategory", "engagement")
                .add("screen", "/account/offers")
                .add("eventAction", "Navigation menu")
                .add("eventExtra", "offers")
                .build()
        )
    }
}
