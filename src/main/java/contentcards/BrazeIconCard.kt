/*
 * Button card adding icon and container-background extras read from the card.
 */
package contentcards

import com.appboy.models.cards.Card

class BrazeIconCard(card: Card) : BrazeButtonCard(card) {
    val icon1 = card.extras["icon_1"]

    val contentContainerBackground = card.extras["content_container_background"]
}
