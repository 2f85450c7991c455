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

    // The screens' own events: refresh, login, voucher dialog and empty-view actions.
    object RefreshRequested : CardEvent()
    object LoginClicked : CardEvent()
    object LoginFailed : CardEvent()
    object EventEnded : CardEvent()
    object EventCompleted : CardEvent()
    object MenuClicked : CardEvent()
    object FindRestaurantsClicked : CardEvent()
    object SerpCtaClicked : CardEvent()
    object EmptySpaceViewed : CardEvent()
    object ErrorViewLogin : CardEvent()
    object ErrorViewNoInternet : CardEvent()
    object Ignored : CardEvent()
    object VoucherDismissed : CardEvent()
}
