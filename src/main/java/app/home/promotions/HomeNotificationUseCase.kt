/*
 * Reuses the whole content-card fetch and filter pipeline of HomePromotion1UseCase, but selects
 * HOME_NOTIFICATION cards by overriding cardType.
 */
package app.home.promotions

import app.card.filter.CardFilter
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType

class HomeNotificationUseCase(
    braze: Braze,
    validators: Map<ContentCardType, CardHandler>,
    processors: Set<CardFilter>,
) : HomePromotion1UseCase(braze, validators, processors) {

    override val cardType = ContentCardType.HOME_NOTIFICATION
}
