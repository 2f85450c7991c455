/*
 * Wraps a card as a BrazeCard exposing its title and background_color extra.
 */
package contentcards

import com.appboy.models.cards.Card

class BackgroundColorCard(card: Card) : BrazeCard(card) {
    override val title: String? = card.cardTitle()
    val backgroundColor: String? = card.extras["background_color"]
}
