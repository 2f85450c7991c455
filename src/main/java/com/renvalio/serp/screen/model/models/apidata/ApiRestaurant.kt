package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * One restaurant of the search response. displayRank is the rank the list is shown in; the dish
 * search merge replaces it with the restaurant's position in the dish results.
 */
data class ApiRestaurant(
    @SerializedName("Id") val id: Long,
    @SerializedName("Name") val name: String,
    @SerializedName("UniqueName") val seoName: String? = null,
    @SerializedName("Logo") val logos: List<ApiLogo>? = null,
    @SerializedName("IsOpenNow") val isOpen: Boolean = false,
    @SerializedName("IsTemporaryOffline") val isOffline: Boolean = false,
    @SerializedName("IsNew") val isNew: Boolean? = null,
    @SerializedName("IsPremier") val isPremier: Boolean? = null,
    @SerializedName("IsFreeDelivery") val isFreeDelivery: Boolean? = null,
    @SerializedName("IsHalal") val isHalal: Boolean? = null,
    @SerializedName("IsMenuOfTheDay") val isMenuOfTheDay: Boolean? = null,
    @SerializedName("IsBoosted") val isBoosted: Boolean? = null,
    @SerializedName("BoostScore") val boostScore: Double? = null,
    @SerializedName("IsPreorder") val isPreorder: Boolean? = null,
    @SerializedName("IsPreorderBlocked") val isPreorderBlocked: Boolean = false,
    @SerializedName("AllowsPreorder") val allowsPreorder: Boolean = false,
    @SerializedName("DefaultDisplayRank") val displayRank: Int = 0,
    @SerializedName("NewnessDate") val newnessDate: String = "",
    @SerializedName("CuisineTypes") val cuisineTypes: List<ApiCuisineType> = emptyList(),
    @SerializedName("Deals") val deals: List<ApiDeal>? = null,
    @SerializedName("Tags") val tags: List<String>? = null,
    @SerializedName("KeyValues") val keyValues: List<ApiKeyValue>? = null,
    @SerializedName("ScoreMetaData") val scoreMetadata: ApiScoreMetadata? = null,
    @SerializedName("RatingStars") val ratingStars: Double? = null,
    @SerializedName("DefaultRatingStars") val defaultRatingStars: Double? = null,
    @SerializedName("NumberOfRatings") val numberOfRatings: Int? = null,
    @SerializedName("DriveDistance") val driveDistance: Double? = null,
    @SerializedName("DeliveryEtaMinutes") val deliveryEtaMinutes: ApiDeliveryEtaMinutes? = null,
    @SerializedName("OpeningTime") val openingTime: String? = null,
    @SerializedName("DeliveryOpeningTime") val deliveryOpeningTime: String? = null,
    @SerializedName("DeliveryPostcode") val deliveryPostcode: String? = null,
    @SerializedName("Postcode") val postcode: String? = null,
    @SerializedName("City") val city: String? = null,
    @SerializedName("IsDelivery") val deliveryEnabled: Boolean = true,
    @SerializedName("IsCollection") val collectionEnabled: Boolean = false,
    @SerializedName("HasSplitServiceTypes") val hasSplitServiceTypes: Boolean = false,
    @SerializedName("IsSplitDelivery") val splitDeliveryEnabled: Boolean = false,
    @SerializedName("IsSplitCollection") val splitCollectionEnabled: Boolean = false,
) {
    val defaultDisplayRank: Int get() = displayRank
}
