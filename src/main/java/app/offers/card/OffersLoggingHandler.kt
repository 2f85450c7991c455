package app.offers.card

import app.braze.CardErrorReporter
import com.appboy.models.cards.Card
import contentcards.toContentCard

/**
 * Logs all unsupported content cards.
 */
internal class OffersLoggingHandler(
    private val offersLogger: CardErrorReporter
) : CardHandler() {

    /**
     * Returns true if the card is a supported content card, otherwise reports its type and
     * returns false.
     */
    override fun matches(card: Card): Boolean =
        when {
            // Cards that toContentCard cannot map are reported and return false, so no later
            // handler in the chain sees them.
            card.toContentCard() != null -> true
            else -> offersLogger.reportUnsupportedCardType(card).run { false }
        }
}
