/*
 * Logs content card errors to a StatsLogger, at most once per card id for the life of this
 * instance. Each public method passes a message and optional deeplink extras to reportError, which
 * finds the id through getCardId, fills a LogContext with card details and logs it.
 */
package app.braze

import app.log.StatsLogger
import app.logging.event.LogContext
import com.appboy.models.cards.Card

class CardErrorReporter(
    private val kirk: StatsLogger,
    private val getCardId: (Card) -> String?
) {
    /**
     * Shared by all report methods, so any second error for an already logged card is dropped.
     */
    private val reportedCardIds = mutableSetOf<String>()

    constructor(kirk: StatsLogger) : this(kirk, Card::contentCardId)

    fun reportInvalidDeeplink(card: Card) =
        reportError(card, "Deeplink is invalid.") {
            // A missing url is stored as the text "null" here.
            this["SuspiciousDeeplink"] = card.url ?: "null"
        }

    fun reportSuspiciousDeeplink(card: Card) =
        reportError(card, "Deeplink contains suspicious literals.") {
            this["SuspiciousDeeplink"] = card.url
        }

    fun reportUnresolvableDeeplink(card: Card) =
        reportError(card, "Deeplink is not resolvable.") {
            this["SuspiciousDeeplink"] = card.url
        }

    fun reportUnsupportedCardType(card: Card) =
        reportError(card, "Unsupported card type.")

    // Each card id is reported at most once.
    private fun reportError(
        card: Card,
        message: String,
        addExtras: HashMap<String, Any?>.() -> Unit = {}
    ) {
        val rawCardId = getCardId(card)
        // A null id also ends up null here, so a card without an id is never logged.
        val cardId = if (reportedCardIds.contains(rawCardId)) null else rawCardId
        if (cardId != null) {
            reportedCardIds.add(cardId)
            val logContext = LogContext()
            logContext.properties["ContentCardId"] = cardId
            logContext.properties["Module"] = "Offers"
            logContext.properties["CardType"] = card.javaClass.simpleName
            // Falls back to "Unknown" when the card has no custom_card_type extra.
            logContext.properties["CardDomainType"] = card.extras["custom_card_type"] ?: "Unknown"
            logContext.properties["CardBrazeType"] = card.cardType.name
            logContext.properties["Message"] = message
            // Extras run last, so they can overwrite any key set above.
            logContext.properties.addExtras()
            kirk.log(logContext)
        }
    }
}
