/*
 * Fills a restaurant card holder from a DisplayRestaurant. bind sets the images, name, cuisines
 * and click handling, then runs a fixed sequence of private helpers, each turning one group of
 * fields into show, hide or set calls on the holder. Most helpers set both the shown and the
 * hidden state, so values from an earlier bind on the same holder are overwritten. The ETA helpers
 * depend on the SerpEtaOnCardsFeature flag. Tags and their colours go through TagFilter and the
 * PositionLookup, and the CyleRexController passed on each call decides which dish layout is used.
 */
package app.serp.restaurant

import android.annotation.SuppressLint
import app.features2.SerpEtaOnCardsFeature
import app.restaurant.card.RestaurantViewHolder
import app.serp.display.TagFilter
import app.serp.PositionLookup
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import cylerex.CyleRexController
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

/**
 * Open, so it can be subclassed; the PositionLookup is used both by TagFilter to pick a valid tag
 * and to turn that tag's colour strings into values for the holder.
 */
open class RestaurantCardBinder(
    private val etaOnCardsFeature: SerpEtaOnCardsFeature,
    private val colorParser: PositionLookup,
) {

    /**
     * The controller is passed only to bindDishes, which reads its isSearchPending flag at bind
     * time, so a card keeps the dish layout chosen then until it is bound again.
     */
    fun bind(
        restaurant: DisplayRestaurant,
        holder: RestaurantViewHolder,
        cyleRexFeatureHandler: CyleRexController,
    ) {
        holder.loadLogo(restaurant.logo)
        // The image is keyed by restaurant id and the first cuisineSeo entry, which is an empty
        // string when cuisineSeo is null.
        holder.loadCuisineImage(restaurant.id, restaurant.getCuisineHeadline())

        holder.setName(restaurant.name)
        holder.setCuisines(restaurant.formatCuisines())
        holder.setClickable(restaurant.allowToOpenMenu)
        holder.bindRestaurantClick(restaurant)

        bindRatingCounts(restaurant, holder)
        bindTags(restaurant, holder)
        bindFeaturedFlag(restaurant, holder)
        bindAverageRating(restaurant, holder)
        bindEstimate(restaurant, holder)
        bindDeals(restaurant, holder)
        bindAddress(restaurant, holder)
        bindOffers(restaurant, holder)
        bindHighlight(restaurant, holder)
        bindDeliveryFlags(restaurant, holder)
        bindDishes(restaurant, holder, cyleRexFeatureHandler)
        bindStamps(restaurant, holder)
    }

    /**
     * A StampCard deal toggles the rating badge, using the same type match that bindStampCardDeal
     * uses.
     */
    private fun bindStamps(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        val hasStampCard = restaurant.hasStampCard()
        if (hasStampCard) holder.showRatingBadge()
        else holder.hideRatingBadge()
    }

    private fun DisplayRestaurant.formatCuisines(): String {
        // Keeps at most three cuisines: "Pizza, Sushi, Thai, Indian" builds " • Pizza • Sushi •
        // Thai" and returns "Pizza • Sushi • Thai"; an empty cuisineTypes yields one empty item,
        // so the result is empty.
        var cuisineNames = ""
        cuisineTypes
            .split(", ")
            .take(3)
            .forEach { cuisineNames += " • $it" }
        // Drop the leading " • " separator
        return cuisineNames.drop(3)
    }

    private fun DisplayRestaurant.hasStampCard(): Boolean {
        // The type must equal "StampCard" exactly, including case.
        return deals.any { it.type == DEAL_IDENTIFIER_STAMPCARD }
    }

    private fun bindDishes(
        restaurant: DisplayRestaurant,
        holder: RestaurantViewHolder,
        cyleRex: CyleRexController
    ) {

        val dishes = restaurant.dishes
        // Dishes appear only when there is at least one best product; otherwise the dish views,
        // labels and separator are all hidden.
        if (dishes != null && dishes.bestProducts.isNotEmpty()) {
            holder.showSeparator()
            // With a pending search, up to three best and three similar products are shown as
            // dishes and the labels are hidden. Otherwise only the first of each list goes to
            // bindProductPrices, wrapped in Option because similarProducts may be empty, and the
            // dish list is hidden.
            if (cyleRex.isSearchPending) {
                val subtotal = dishes.bestProducts.take(3)
                val delivery = dishes.similarProducts.take(3)
                holder.bindDishes(restaurant, subtotal, delivery)
                holder.hideLabels()
            } else {
                holder.bindProductPrices(
                    dishes.bestProducts.firstProduct(),
                    dishes.similarProducts.firstProduct()
                )
                holder.hideDishes()
            }
        } else {
            holder.hideDishes()
            holder.hideLabels()
            holder.hideSeparator()
        }
    }

    /**
     * Some holding the first element, or None for an empty list.
     */
    private fun List<Product>.firstProduct(): Option<Product> =
        if (isNotEmpty()) Some(this[0]) else None

    private fun bindDeliveryFlags(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        // Closed means open for neither delivery nor collection; a restaurant with delivery closed
        // but collection open keeps the normal background.
        val isClosed = !restaurant.isOpenNowForDelivery && !restaurant.isOpenNowForCollection
        if (isClosed) holder.highlightBackground()
        else holder.resetBackground()
    }

    private fun bindHighlight(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        if (restaurant.isPremier) {
            holder.showDeliveryBadge()
        } else {
            holder.hideDeliveryBadge()
        }
    }

    private fun bindOffers(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        if (restaurant.isSponsored)
            holder.showSponsored()
        else
            holder.hideSponsored()
    }

    private fun bindAddress(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        // Status text is hidden first and the branches are tried in order, so a restaurant open
        // for delivery never gets the collect or preorder text, and when no branch applies the
        // status text stays hidden.
        holder.hideStatusText()
        when {
            restaurant.isOpenNowForDelivery -> bindLocation(restaurant, holder)
            restaurant.isOpenNowForCollection -> holder.setCollectNowText(restaurant.deliveriesFrom)
            restaurant.deliveriesFrom != null || restaurant.collectionFrom != null -> {
                holder.setPreorderText(restaurant.deliveriesFrom, restaurant.collectionFrom)
            }
        }
    }

    private fun bindDeals(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        // Only the StampCard deal's title is shown; a non-empty deals list with no such deal, or
        // with a blank title, still ends in hideOfferText.
        if (restaurant.deals.isNotEmpty()) {
            bindStampCardDeal(holder, restaurant)
        } else {
            holder.hideOfferText()
        }
    }

    private fun bindEstimate(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        if (restaurant.isUserRating) {
            holder.setYourReviewText()
        } else {
            // A missing rating count is shown as 0.
            holder.setBadgeCount(restaurant.numberOfRatings ?: 0)
        }
    }

    private fun bindAverageRating(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        // Missing stars set the rating to 0f instead of hiding it.
        val rating = restaurant.ratingStars?.toFloat()
        if (rating != null) {
            holder.setRating(rating)
        } else {
            holder.setRating(0f)
        }
    }

    private fun bindFeaturedFlag(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        if (restaurant.isNew) {
            holder.showPromotion()
        } else {
            holder.hidePromotion()
        }
    }

    private fun bindRatingCounts(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        // Distance and ETA are bound independently, so a missing distance hides only the distance.
        val regularOrderDistance = restaurant.driveDistance

        if (regularOrderDistance != null) {
            holder.setDistance(regularOrderDistance)
        } else {
            holder.hideDistanceAndEta(hideDistance = true)
        }

        val etaLowerByMinutes = restaurant.deliveryEtaMinutesLowerRange
        val etaUpperByMinutes = restaurant.deliveryEtaMinutesUpperRange
        val etaApproximateMinutes = restaurant.deliveryEtaMinutesApproximate

        // The range is used when the feature is on and both bounds exist, then the approximate
        // value when the feature is on, else the ETA is hidden. With the feature on, lower 20,
        // upper null and approximate 25, the result is setEta(25); with the feature off the ETA is
        // always hidden.
        if (hasRatingCount(etaLowerByMinutes, etaUpperByMinutes)) {
            holder.setEtaRange(
                minEta = etaLowerByMinutes,
                maxEta = etaUpperByMinutes
            )
        } else if (isEtaAvailable(etaApproximateMinutes)) {
            holder.setEta(etaApproximateMinutes)
        } else {
            holder.hideDistanceAndEta(hideEta = true)
        }
    }

    @SuppressLint("CheckResult")
    private fun bindTags(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        // The tag is hidden first, so one appears only when firstValidTag emits it; the
        // subscription result is not kept, which is what the CheckResult suppression covers.
        holder.hideTag()
        val firstTagValid = TagFilter.firstValidTag(restaurant.tags, colorParser)
        firstTagValid.subscribe { bindTagDescription(holder, it) }
    }

    private fun bindTagDescription(holder: RestaurantViewHolder, tag: Restaurant.Tag) {
        val text = tag.displayName
        val textColor = colorParser.positionOf(tag.backgroundColour as String)
        val backgroundColor = colorParser.positionOf(tag.colour as String)
        holder.setTag(text, textColor, backgroundColor)
    }

    private fun DisplayRestaurant.getCuisineHeadline(): String {
        // Splits on a plain comma and trims, so "Italian, Pizza" gives "Italian"; a null
        // cuisineSeo gives an empty string.
        return cuisineSeo?.split(",")?.get(0)?.trim().orEmpty()
    }

    private fun bindLocation(restaurant: DisplayRestaurant, holder: RestaurantViewHolder) {
        val deliveryCostMin = restaurant.deliveryCostMinBand
        val deliveryCostMax = restaurant.deliveryCostMaxBand
        val deliveryMinimumOrderValue = restaurant.deliveryMinimumOrderValueBand
        // Delivery details are set only when cost min, cost max and minimum order value are all
        // present; otherwise the holder is not touched here.
        if (deliveryCostMin != null && deliveryCostMax != null && deliveryMinimumOrderValue != null) {
            holder.setDeliveryDetails(
                deliveryCostMin = deliveryCostMin,
                deliveryCostMax = deliveryCostMax,
                minOrderValue = deliveryMinimumOrderValue
            )
        }
    }

    /**
     * Both ETA checks return false while the feature is disabled, whatever the minute values are.
     */
    private fun isEtaAvailable(eta: Int?) = etaOnCardsFeature.isEnabled() && eta != null

    private fun hasRatingCount(etaLower: Int?, etaUpper: Int?) =
        etaOnCardsFeature.isEnabled() && etaLower != null && etaUpper != null

    private fun bindStampCardDeal(holder: RestaurantViewHolder, restaurant: DisplayRestaurant) {
        val deal = restaurant.deals
            .firstOrNull { it.type == DEAL_IDENTIFIER_STAMPCARD }
        val offerText = deal?.title
        if (offerText.isNullOrBlank())
            holder.hideOfferText()
        else {
            holder.setOfferText(offerText)
        }
    }

    companion object {
        private const val DEAL_IDENTIFIER_STAMPCARD = "StampCard"
    }
}
