/*
 * One immutable flat record of a listed restaurant: its identity, status, ranking values, cuisine
 * and label text, ratings, opening times, delivery charges, location and position.
 */
package serp.model

/**
 * No field has a default, so every value must be passed. Only the nullable ones, such as logo,
 * ratings and postcodes, may be left absent.
 */
data class RestaurantImpression(
    val id: Long,
    val name: String,
    val seoName: String?,
    val status: String,
    val serviceType: String,
    val preorder: Boolean,
    val defaultDisplayRank: Int,
    val dealDisplayRank: Double,
    val newnessDate: String,
    val cuisineTypesIds: String,
    val cuisineTypesNames: String,
    val labels: String,
    val tagsDisplayNames: String,
    val logo: String?,
    val discountPercent: Double?,
    val discountPercentFtc: Double?,
    val ratingAverage: Double?,
    val numberOfRatings: Int?,
    val usersAverageRating: Double?,
    val openingTime: String?,
    val deliveryOpeningTime: String?,
    val driveDistance: Double?,
    val minimumDeliveryValue: Double,
    val deliveryChargeMin: Double,
    val deliveryChargeMax: Double,
    val deliveryPostcode: String?,
    val postcode: String?,
    val city: String?,
    val deliveryType: String,
    val position: Long
)
