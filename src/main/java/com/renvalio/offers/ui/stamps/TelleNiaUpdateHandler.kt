/*
 * Supplies the injected CardFilter and a fixed set of four content card types to the shared
 * update-handler adapter; TelleNiaFragment returns this handler from
 * createContentCardUpdateHandler, and the adapter decides how the type set is used.
 */
package com.renvalio.offers.ui.stamps

import content.cards.CardFilter
import com.renvalio.offers.scaffold.ContentCardsUseCaseUpdateHandlerAdapter
import com.renvalio.offers.ui.contentcards.ContentCardType
import javax.inject.Inject

class TelleNiaUpdateHandler @Inject constructor(
    useCase: CardFilter
) : ContentCardsUseCaseUpdateHandlerAdapter(
    useCase,
    setOf(
        ContentCardType.STAMP_CARD,
        ContentCardType.STAMP_CARD_PROMOTION_CARD_1,
        ContentCardType.TERMS_AND_CONDITIONS_V2,
        ContentCardType.STAMP_CARD_ALL_PARTICIPATING_RESTAURANTS_CARD
    )
)
