/*
 * Passes the given card use case to the shared update adapter, limited to the card types listed.
 */
package com.renvalio.offers.ui.contentcards

import content.cards.CardFilter
import com.renvalio.offers.scaffold.ContentCardsUseCaseUpdateHandlerAdapter

class ContentCardsUpdateHandler(
    useCase: CardFilter
) : ContentCardsUseCaseUpdateHandlerAdapter(
    useCase = useCase,
    cardTypes = setOf(
        ContentCardType.TERMS_AND_CONDITIONS,
        ContentCardType.TERMS_AND_CONDITIONS_V2,
        ContentCardType.VOUCHER,
        ContentCardType.PROMOTION_1,
        ContentCardType.PROMOTION_2,
        ContentCardType.RESTAURANT_FTC_OFFER,
        ContentCardType.SECTION_HEADER,
        ContentCardType.ANNIVERSARY
    )
)
