/*
 * Reuses HomePromotion1UseCase's card loading but asks for HOME_PROMOTION_2 cards; it is open so
 * the secondary carousel use case can extend it.
 */
package app.home.promotions

import app.card.filter.CardFilter
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType

internal open class HomePromotionContentCards(
    braze: Braze,
    validators: Map<ContentCardType, CardHandler>,
    processors: Set<CardFilter>,
) : HomePromotion1UseCase(braze, validators, processors) {
    override val cardType: ContentCardType = ContentCardType.HOME_PROMOTION_2
}
