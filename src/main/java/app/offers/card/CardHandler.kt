package app.offers.card

import com.appboy.models.cards.Card

/**
 * Base class for all offers content card handlers.
 */
abstract class CardHandler {
    /** Holds a reference to the next handler if any. */
    private var next: CardHandler? = null

    /**
     * Returns true if [card] was handled successfully and calls next handler if any, otherwise
     * returns false (i.e. the card was not handled successfully) without calling any further
     * handlers.
     */
    fun handle(card: Card): Boolean =
        matches(card) && (next?.handle(card) ?: true)

    /**
     * Appends next [CardHandler] to process when this one is finished successfully.
     */
    fun append(another: CardHandler): CardHandler = also {
        // Recurses to the tail, so handlers run in the order they were appended; returns this
        // head, which allows chained append calls.
        next?.append(another) ?: run { next = another }
    }

    /**
     * Returns true if [card] was handled successfully, otherwise false.
     */
    protected abstract fun matches(card: Card): Boolean
}
