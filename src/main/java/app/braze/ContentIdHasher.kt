package app.braze

import com.appboy.models.cards.Card

/**
 * The content id that analytics events carry for a content card: the sum of each character code
 * of the card id times its position (the same value as BrazeCard.idHash).
 */
object ContentIdHasher {
    fun hash(card: Card): Long =
        card.id.toCharArray().mapIndexed { index, char -> char.code.toLong() * index }.sum()
}
