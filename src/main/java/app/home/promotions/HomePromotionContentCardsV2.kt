/*
 * Reuses HomePromotion1UseCaseV2's restaurant-based card loading but for HOME_PROMOTION_2 cards;
 * it is open so the V2 secondary carousel use case can extend it.
 */
package app.home.promotions

import app.card.filter.CardFilter
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType

internal open class HomePromotionContentCardsV2(
    braze: Braze,
    validators: Map<ContentCardType, CardHandler>,
    processors: Set<CardFilter>,
) : HomePromotion1UseCaseV2(braze, validators, processors) {
    override val cardType: ContentCardType = ContentCardType.HOME_PROMOTION_2
}
