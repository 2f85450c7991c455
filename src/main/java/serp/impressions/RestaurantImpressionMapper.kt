/*
 * Turns pairs of restaurant id and position into flat RestaurantImpression records by finding each
 * id among the given restaurants. Restaurants are sorted by id once, so each pair is found by
 * binary search, and pairs whose id matches no restaurant are dropped. List fields become
 * comma-joined text, or "None" when the list is null.
 */
package serp.impressions

import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.Logo
import com.renvalio.serp.screen.model.models.data.Restaurant
import serp.model.RestaurantImpression
import kotlin.reflect.KProperty1

object RestaurantImpressionMapper {
    fun mapImpressions(
        restaurants: List<Restaurant>,
        impressions: Set<Pair<Long, Long>>
    ): List<RestaurantImpression> {

        // binarySearch needs this ordering; with duplicate ids, any one matching restaurant may be
        // returned.
        val restaurantsSorted = restaurants.sortedBy { it.id }

        return impressions.mapNotNull { impressionData ->
            val index = restaurantsSorted.binarySearch { it.id.compareTo(impressionData.first) }
            if (index >= 0) {
                toImpression(restaurantsSorted[index], impressionData.second)
            } else {
                null
            }
        }
    }

    /**
     * Deal values default to 0.0 when no Percent or FirstTimeCustomer deal exists, and rating
     * fields stay null when there is no rating.
     */
    private fun toImpression(restaurant: Restaurant, position: Long) = RestaurantImpression(
        id = restaurant.id,
        name = restaurant.name,
        seoName = restaurant.seoName,
        status = restaurant.status.name,
        serviceType = restaurant.serviceType.name,
        preorder = restaurant.preorder,
        defaultDisplayRank = restaurant.defaultDisplayRank,
        dealDisplayRank = restaurant.dealDisplayRank,
        newnessDate = restaurant.newnessDate,
        cuisineTypesIds = restaurant.cuisineTypes.joinPropertyOrNone(CuisineType::id),
        cuisineTypesNames = restaurant.cuisineTypes.joinPropertyOrNone(CuisineType::name),
        labels = restaurant.labels.joinPropertyOrNone(Restaurant.Label::name),
        tagsDisplayNames = restaurant.tags.joinPropertyOrNone(Restaurant.Tag::displayName),
        logo = restaurant.logo.joinPropertyOrNone(Logo::standardResolutionUrl),
        discountPercent = restaurant.deals.find { it.type == "Percent" }?.value ?: 0.0,
        discountPercentFtc = restaurant.deals
            .find { it.type == "FirstTimeCustomer" }?.value ?: 0.0,
        ratingAverage = restaurant.rating?.ratingStars,
        numberOfRatings = restaurant.rating?.numberOfRatings,
        usersAverageRating = restaurant.rating?.usersAverageRating,
        openingTime = restaurant.openingTime,
        deliveryOpeningTime = restaurant.deliveryOpeningTime,
        driveDistance = restaurant.driveDistance,
        minimumDeliveryValue = restaurant.deliveryDetails.minimumDeliveryValue,
        deliveryChargeMin = restaurant.deliveryDetails.deliveryChargeMin,
        deliveryChargeMax = restaurant.deliveryDetails.deliveryChargeMax,
        deliveryPostcode = restaurant.deliveryPostcode,
        postcode = restaurant.postcode,
        city = restaurant.city,
        deliveryType = restaurant.deliveryType.name,
        position = position
    )
    /**
     * For example, ids [1, 2] give "1,2". An empty list gives "" rather than "None", because fold
     * returns its empty start value.
     */
    private fun <T> List<T>?.joinPropertyOrNone(property: KProperty1<T, *>): String =
        (this?.fold("") { total, next -> total + property.get(next) + "," }
            ?.removeSuffix(","))
            ?: "None"
}
