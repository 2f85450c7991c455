/*
 * Drives the offers area of a restaurant tile from its deals. bind first shows the stamp card tag
 * if any deal has offer type StampCard, then sets the primary deal text.
 */
package app.inject2

import app.display.model.DisplayRestaurant

class OffersViewBinder(private val offersViewHolder: OffersViewHolder) {
    // Shows the description of the first deal that is not a stamp card
    private fun bindStampCard(restaurant: DisplayRestaurant) {
        val primaryDeal = restaurant.deals.find { it.offerType != "StampCard" }?.description
        // The text is hidden when no deal other than a stamp card exists, and also when that
        // deal's description is null or blank.
        if (primaryDeal.isNullOrBlank()) offersViewHolder.hidePrimaryDeal()
        else offersViewHolder.showPrimaryDeal(primaryDeal)
    }

    private fun showStampCardOrDeal(restaurant: DisplayRestaurant) {
        val showStampCard = restaurant.hasStampCard()

        if (showStampCard) offersViewHolder.showStampCardTag()
        else offersViewHolder.hideStampCardTag()
    }

    private fun DisplayRestaurant.hasStampCard() =
        deals.any { it.offerType == "StampCard" }


    fun bind(restaurant: DisplayRestaurant) {
        showStampCardOrDeal(restaurant)
        bindStampCard(restaurant)
    }
}
