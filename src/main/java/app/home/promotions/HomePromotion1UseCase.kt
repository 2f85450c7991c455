/*
 * Returns the Braze content cards for the home promotion slot. The cards are fetched and filtered
 * synchronously, because invoke blocks the calling thread with runBlocking until the whole chain
 * completes.
 */
package app.home.promotions

import app.braze.fetchContentCards
import app.card.filter.CardFilter
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType
import contentcards.BrazeCard
import contentcards.applyProcessors
import contentcards.distinctByGroup
import contentcards.filterByType
import contentcards.filterByValidators
import kotlinx.coroutines.runBlocking

open class HomePromotion1UseCase(
    private val braze: Braze,
    private val validators: Map<ContentCardType, CardHandler>,
    private val processors: Set<CardFilter>,
) {
    /**
     * Subclasses override this to run the same pipeline for another card type.
     */
    open val cardType = ContentCardType.HOME_PROMOTION_1

    open operator fun invoke(): List<BrazeCard> =
        runBlocking {
            // Validators and type filtering run before distinctByGroup, so only cards of this
            // cardType are de-duplicated by group. The processors then run on the cards that
            // remain.
            braze.fetchContentCards(true)
                .filterByValidators(validators)
                .filterByType(cardType)
                .distinctByGroup()
                .applyProcessors(processors)
                .toList()
        }
}
