package app.offers.card

import app.featureflags2.FirstTimeCustomerCardFeature
import com.appboy.models.cards.Card
import contentcards.RestaurantCard
import contentcards.toContentCard

/**
 * Filters the offers feed when the first time customer feature is enabled, keeping only
 * restaurant cards that have both a restaurant id and a subtitle.
 */
internal class FirstTimeCustomerHandler(
    private val firstTimeCustomerFeature: FirstTimeCustomerCardFeature
) : CardHandler() {

    /**
     * Returns true if the feature is enabled and the content card is a restaurant card with a
     * restaurant id and a subtitle, otherwise false.
     */
    override fun matches(card: Card): Boolean {
        // With the feature off every card fails here, so no card gets through any chain that
        // includes this handler.
        if (!firstTimeCustomerFeature.isEnabled) return false
        val restaurantCard = card.toContentCard() as? RestaurantCard

        // Blank values count as missing, so a subtitle of only spaces rejects the card.
        return restaurantCard != null &&
            !restaurantCard.restaurantId2.isNullOrBlank() &&
            !restaurantCard.subtitle.isNullOrBlank()
    }
}
