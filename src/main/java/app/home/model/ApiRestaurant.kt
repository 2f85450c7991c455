package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * isOpenNow, deals, brandName and deliveryEtaMinutes are nullable, but only deliveryEtaMinutes
 * defaults to null; the others must be passed explicitly. seoName carries the "UniqueName"
 * annotation.
 */
data class ApiRestaurant(
    @c_2("Id") val id : Long,
    @c_2("Name") val name : String,
    @c_2("UniqueName") val seoName : String,
    @c_2("Logo") val logos : List<RestaurantLogo>,
    @c_2("IsOpenNow") val isOpenNow : Boolean?,
    @c_2("IsNew") val isNew : Boolean,
    @c_2("IsPremier") val isPremier : Boolean,
    @c_2("IsSponsored") val isSponsored : Boolean,
    @c_2("MinimumDeliveryValue") val minDeliveryValue : Double,
    @c_2("DriveDistance") val distance : Double,
    @c_2("DeliveryWorkingTimeMinutes") val deliveryTimeMin : Int,
    @c_2("Deals") val deals : List<ApiDeal>?,
    @c_2("CuisineTypes") val cuisineTypes : List<ApiCuisineType>,
    @c_2("NumberOfRatings") val numberOfRatings : Int,
    @c_2("RatingAverage") val averageRating : Double,
    @c_2("RatingStars") val ratingStars : Double,
    @c_2("DeliveryCost") val deliveryCost : Double,
    @c_2("BrandName") val brandName : String?,
    @c_2("DeliveryEtaMinutes") val deliveryEtaMinutes : ApiDeliveryEtaMinutes? = null
)
