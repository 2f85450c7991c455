/*
 * Exposes the card's description as its terms text.
 */
package contentcards

import com.appboy.models.cards.Card

class TermsCard(card: Card) : BrazeCard(card) {
    val termsText: String? = card.cardDescription()
}
