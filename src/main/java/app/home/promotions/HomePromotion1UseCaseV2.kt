/*
 * Runs the same blocking fetch and filter pipeline as HomePromotion1UseCase, with one extra step
 * that narrows the cards against the restaurants the caller passes in.
 */
package app.home.promotions

import app.braze.fetchContentCards
import app.card.filter.CardFilter
import app.display.model.DisplayRestaurant
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType
import contentcards.BrazeCard
import contentcards.applyProcessors
import contentcards.distinctByGroup
import contentcards.filterByType
import contentcards.filterByValidators
import contentcards.filterRestaurantCards
import kotlinx.coroutines.runBlocking

open class HomePromotion1UseCaseV2(
    private val braze: Braze,
    private val validators: Map<ContentCardType, CardHandler>,
    private val processors: Set<CardFilter>,
) {
    open val cardType = ContentCardType.HOME_PROMOTION_1

    open operator fun invoke(
        restaurants: List<DisplayRestaurant>,
    ): List<BrazeCard> {
        // The labelled return gives the lambda's result, and the outer return hands it back from
        // invoke.
        return runBlocking {
            // filterRestaurantCards sits after type filtering and before distinctByGroup. Group
            // de-duplication therefore chooses only among cards that already passed the restaurant
            // filter.
            return@runBlocking braze.fetchContentCards(true)
                .filterByValidators(validators)
                .filterByType(cardType)
                .filterRestaurantCards(restaurants)
                .distinctByGroup()
                .applyProcessors(processors)
                .toList()
        }
    }
}
