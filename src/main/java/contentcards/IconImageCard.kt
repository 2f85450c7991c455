/*
 * ImageCard that also exposes the icon_1 extra, which subclasses can override.
 */
package contentcards

import com.appboy.models.cards.Card

open class IconImageCard(card: Card) : ImageCard(card) {
    open val icon: String? = card.extras["icon_1"]
}
