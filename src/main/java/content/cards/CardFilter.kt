/*
 * Narrows a list of cards through a fixed chain of steps: validator checks, supported types,
 * grouping, then the processors, and finally conversion back to a card list.
 */
package content.cards

import com.appboy.models.cards.Card
import com.renvalio.offers.ui.contentcards.ContentCardType
import app.offers.card.CardHandler
import app.card.filter.CardFilter as CardProcessor
import contentcards.applyProcessors
import contentcards.distinctByGroup
import contentcards.filterByTypes
import contentcards.filterByValidators
import contentcards.toCardList

class CardFilter(
    private val validators: Map<ContentCardType, CardHandler>,
    private val processors: Set<CardProcessor>,
) {

    /**
     * Order matters: each step sees only what the previous one kept, so processors run last, on
     * the already filtered list.
     */
    fun filterCards(
        allCards: List<Card>,
        supportedTypes: Set<ContentCardType>,
    ): List<Card> =
        allCards.filterByValidators(validators)
            .filterByTypes(supportedTypes)
            .distinctByGroup()
            .applyProcessors(processors)
            .toCardList()
}
