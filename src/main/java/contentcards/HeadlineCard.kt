/*
 * Reads a headline card's text fields from the card's title, description, footer and extras; its
 * display text is the button_1 extra.
 */
package contentcards

import com.appboy.models.cards.Card

class HeadlineCard(card: Card) : BrazeCard(card) {
    val headline: String? = card.extras["headline"]
    val subtitle: String? = card.cardTitle()
    val icon: String? = card.extras["icon_1"]
    val description3: String? = card.cardDescription()
    val footer: String? = card.cardFooter()
    val buttonText: String? = card.extras["button_1"]

    override fun getDisplayText(): String? = buttonText
}
