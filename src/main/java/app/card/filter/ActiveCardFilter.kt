package app.card.filter

import contentcards.BrazeCard

/**
 * Filter class is responsible to filter whether the card is active or not. Active cards are supposed
 * to be shown whereas inactive (not-active) cards shall not be present.
 */
class ActiveCardFilter : CardFilter {
    /**
     * Keeps the card only when its serviceType flag is true.
     */
    override fun filter(card: BrazeCard) = if (card.serviceType) card else null
}
