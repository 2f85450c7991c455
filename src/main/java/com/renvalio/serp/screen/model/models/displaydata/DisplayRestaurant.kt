package com.renvalio.serp.screen.model.models.displaydata

import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Dishes
import com.renvalio.serp.screen.model.models.data.Restaurant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class is added on top of restaurant and extend with [RestaurantListViewType], so it can be an entry
 * of a list of restaurants
 */
@Serializable
data class DisplayRestaurant(
    @SerialName("Id") val id: Long,
    @SerialName("Name") val name: String,
    @SerialName("SeoName") val seoName: String? = null,
    @SerialName("Logo") val logo: String? = null,
    @SerialName("CuisineTypes") val cuisineTypes: String,
    @SerialName("Labels") val labels: String,
    @SerialName("IsSponsored") val isSponsored: Boolean,
    @SerialName("IsPremier") val isPremier: Boolean,
    @SerialName("IsNew") val isNew: Boolean,
    @SerialName("RatingStars") var ratingStars: Double? = null,
    @SerialName("NumberOfRatings") var numberOfRatings: Int? = null,
    @SerialName("DriveDistance") val driveDistance: Double? = null,
    @SerialName("Deals") val deals: List<Deal>,
    @SerialName("Tags") val tags: List<Restaurant.Tag>,
    @SerialName("DeliveryPostcode") var deliveryPostcode: String? = null,
    @SerialName("Postcode") var postcode: String? = null,
    @SerialName("City") var city: String? = null,
    @SerialName("DeliveryEtaMinutesLowerRange") var deliveryEtaMinutesLowerRange: Int? = null,
    @SerialName("DeliveryEtaMinutesUpperRange") var deliveryEtaMinutesUpperRange: Int? = null,
    @SerialName("DeliveryEtaMinutesApproximate") var deliveryEtaMinutesApproximate: Int? = null,
    @SerialName("ClosedFlag") var closedFlag: Boolean = false,
    @SerialName("NotTakingOrdersFlag") var notTakingOrdersFlag: Boolean = false,
    @SerialName("PreorderNowFlag") var preorderNowFlag: Boolean = false,
    @SerialName("CollectionOnlyFlag") var collectionOnlyFlag: Boolean = false,
    @SerialName("CollectionFrom") var collectionFrom: String? = null,
    @SerialName("CollectionNowFlag") var collectNowFlag: Boolean = false,
    @SerialName("DeliveryOnlyFlag") var deliveryOnlyFlag: Boolean = false,
    @SerialName("DeliveriesFrom") var deliveriesFrom: String? = null,
    @SerialName("AllowToOpenMenu") var allowToOpenMenu: Boolean = false,
    @SerialName("IsUserRating") var isUserRating: Boolean = false,
    @SerialName("IsOpenNowForDelivery") var isOpenNowForDelivery: Boolean = false,
    @SerialName("IsOpenNowForCollection") var isOpenNowForCollection: Boolean = false,
    @SerialName("Dishes") val dishes: Dishes? = null,
    @SerialName("CuisineSeo") val cuisineSeo: String? = null,
    @SerialName("ShortResultText") val shortResultText: String? = null,
    @SerialName("HygieneRating") val hygieneRating: Restaurant.HygieneRating,
    @SerialName("DeliveryCostMinBand") var deliveryCostMinBand: Double? = null,
    @SerialName("DeliveryCostMaxBand") var deliveryCostMaxBand: Double? = null,
    @SerialName("DeliveryMinimumOrderValueBand") var deliveryMinimumOrderValueBand: Double? = null
) : RestaurantListViewType(0)
