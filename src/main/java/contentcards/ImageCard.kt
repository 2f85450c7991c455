/*
 * Reads image and line extras from the card once, at construction.
 */
package contentcards

import com.appboy.models.cards.Card

open class ImageCard(card: Card) : BrazeCard(card) {
    val imageUrl2: String? = card.extras["image_1"]
    private val buttonText: String? = card.extras["button_1"]

    val line5: String? = card.extras["line_5"]
    val line6: String? = card.extras["line_6"]
    /**
     * defaultAction and supportedServiceTypes both copy the button_1 text, so getDisplayText
     * returns it; isOffline copies the image_1 URL.
     */
    private val defaultAction: String? = buttonText
    val supportedServiceTypes: String? = buttonText
    open val isOffline: String? = imageUrl2

    override fun getDisplayText(): String? = defaultAction
}
