/*
 * Applies the same cardType override to HomePromotion1UseCaseV2, so notification cards are also
 * narrowed by the restaurant list passed to invoke.
 */
package app.home.promotions

import app.card.filter.CardFilter
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType

class HomeNotificationUseCaseV2(
    braze: Braze,
    validators: Map<ContentCardType, CardHandler>,
    processors: Set<CardFilter>,
) : HomePromotion1UseCaseV2(braze, validators, processors) {

    override val cardType = ContentCardType.HOME_NOTIFICATION
}
