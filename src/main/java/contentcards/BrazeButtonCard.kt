/*
 * Button card base: reads image, colour and brand extras, and shows "button_1" as primary text.
 */
package contentcards

import com.appboy.models.cards.Card

abstract class BrazeButtonCard(card: Card) : BrazeCard(card) {
    val imageUrl = card.findImageUrl()

    val button1 = card.extras["button_1"]

    val backgroundColor = card.extras["background_color"]

    val brandName = card.extras["brand_name"]

    override val primaryText: String? = button1
}
