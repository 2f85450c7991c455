/*
 * Fetches content cards from Braze with an API refresh. It returns the first post-order card left
 * after validation, type filtering, per-group deduplication and the processors, applied in that
 * order. If nothing is left, it returns failure(Unit). The Result type lists the failure type
 * before the success type.
 */
package app.mivitia

import app.braze.fetchContentCards
import app.card.filter.CardFilter
import app.offers.card.CardHandler
import app.result.Result2 as Result
import app.result.failure
import app.result.success
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType
import contentcards.HeadlineCard
import contentcards.applyProcessors
import contentcards.distinctByGroup
import contentcards.filterByType
import contentcards.filterByValidators

class MiviTiaUseCase(
    private val braze: Braze,
    private val validators: Map<ContentCardType, CardHandler>,
    private val processors: Set<CardFilter>,
) {

    suspend operator fun invoke(): Result<Unit, HeadlineCard> {
        val cards = braze.fetchContentCards(refreshFromAPI = true)
        val card = cards
            .filterByValidators(validators)
            .filterByType(ContentCardType.POST_ORDER_CONTENT_CARD)
            .distinctByGroup()
            .applyProcessors(processors)
            .firstOrNull() as HeadlineCard?

        card?.let { return success(it) }

        return failure(Unit)
    }
}
