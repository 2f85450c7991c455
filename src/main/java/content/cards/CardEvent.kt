package content.cards

import contentcards.BrazeCard

/**
 * Sealed so a `when` over events must cover every case; card events carry the BrazeCard itself,
 * while load and screen lifecycle events are singletons.
 */
sealed class CardEvent {

    data class ScreenLaunched(
        val screenName: String,
    ) : CardEvent()

    data class CardClicked(
        val card: BrazeCard,
    ) : CardEvent()

    data class CardDismissed(
        val card: BrazeCard,
    ) : CardEvent()

    data class CardViewed(
        val card: BrazeCard,
    ) : CardEvent()

    /**
     * An event with no arguments.
     */
    object CardsRequested : CardEvent()
    /**
     * An event with no arguments.
     */
    object CardsLoaded : CardEvent()
    /**
     * An event with no arguments.
     */
    object CardsFailed : CardEvent()
    /**
     * An event with no arguments.
     */
    object ScreenResumed : CardEvent()
    /**
     * An event with no arguments.
     */
    object ScreenPaused : CardEvent()
    /**
     * An event with no arguments.
     */
    object ScreenClosed : CardEvent()
}
