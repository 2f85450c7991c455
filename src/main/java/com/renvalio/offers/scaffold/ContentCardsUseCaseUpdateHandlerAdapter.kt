/*
 * Supplies content-card update handlers that send every Braze update through a CardFilter, keeping
 * only the cards it accepts for the configured card types.
 */
package com.renvalio.offers.scaffold

import content.cards.CardFilter
import com.appboy.models.cards.Card
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.renvalio.offers.ui.contentcards.ContentCardType

/**
 * an adapter for representing a [DefaultContentCardsUpdateHandler]
 * by association with some [CardFilter].
 */
abstract class ContentCardsUseCaseUpdateHandlerAdapter(
    private val useCase: CardFilter,
    private val cardTypes: Set<ContentCardType>
) : DefaultContentCardsUpdateHandler() {

    /**
     * Takes all cards from each update event and returns the filtered list as the handler's
     * result.
     */
    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> =
        useCase.filterCards(event.allCards, cardTypes)
}
