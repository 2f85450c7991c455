/*
 * Converts an ApiRestaurant into a DisplayRestaurant, replacing absent optional api values with
 * neutral defaults and shortening the cuisine list through a function that callers can swap.
 */
package app.display.model

import app.home.model.ApiCuisineType
import app.home.model.ApiRestaurant

/**
 * A null isOpenNow becomes false, null deals an empty list and a null ETA EMPTY;
 * firstCuisineSeoName reads the first cuisine type's uniqueName from the full list, so with four
 * types cuisines keeps three names while this still uses the first.
 */
fun ApiRestaurant.toDisplayRestaurant(toDisplayCuisines: (List<ApiCuisineType>) -> List<String> = ::toDisplayCuisines) =
    DisplayRestaurant(
        id = id,
        name = name,
        seoName = seoName,
        logoUrl = logos.firstOrNull()?.url.orEmpty(),
        isOpenNow = isOpenNow ?: false,
        ratingCount = numberOfRatings,
        ratingAverage = averageRating,
        ratingStars = ratingStars,
        isNew = isNew,
        isPremier = isPremier,
        isSponsored = isSponsored,
        deliveryCost = deliveryCost,
        minDeliveryValue = minDeliveryValue,
        distance = distance,
        deliveryTime = deliveryTimeMin,
        deliveryTimeEta = deliveryEtaMinutes?.let { DisplayDeliveryEtaMinutes(it.rangeLower, it.rangeUpper) }
            ?: DisplayDeliveryEtaMinutes.EMPTY,
        deals = deals?.map { DisplayDeal(it.description, it.offerType) } ?: emptyList(),
        cuisines = toDisplayCuisines(cuisineTypes),
        firstCuisineSeoName = cuisineTypes.firstOrNull()?.uniqueName,
        brandName = brandName
    )

// Names of at most the first three cuisines
private fun toDisplayCuisines(list: List<ApiCuisineType>) = list.take(3).map { it.name }
