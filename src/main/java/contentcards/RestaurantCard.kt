/*
 * Reads the restaurant's identity, logo and banner text from the card's extras once, at
 * construction.
 */
package contentcards

import com.appboy.models.cards.Card

class RestaurantCard(card: Card) : BrazeCard(card) {
    private val restaurantId: String? = card.extras["restaurant_id"]
    private val restaurantName: String? = card.extras["restaurant_name"]
    private val restaurantLogoUrl: String? = card.extras["restaurant_logo_url"]
    val subtitle: String? = card.extras["subtitle"]
    val banner: String? = card.extras["banner"]
    val footer: String? = card.extras["footer"]
    /**
     * Public read-only views of the private id and logo fields.
     */
    val restaurantId2: String?
        get() = restaurantId
    val logoUrl2: String?
        get() = restaurantLogoUrl
}
