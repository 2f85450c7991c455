/*
 * Decodes one restaurant of the search response with kotlinx.serialization. Several Kotlin names
 * differ from the wire names, e.g. UniqueName is seoName, IsOpenNow is isOpen, IsTemporaryOffline
 * is isOffline, DefaultDisplayRank is displayRank and IsDelivery is deliveryEnabled. Only Id and
 * Name are required. A missing optional field decodes as null, false, zero, an empty string or an
 * empty list, except IsDelivery, which defaults to true.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One restaurant of the search response. displayRank is the rank the list is shown in; the dish
 * search merge replaces it with the restaurant's position in the dish results.
 */
@Serializable
data class ApiRestaurant(
    @SerialName("Id") val id: Long,
    @SerialName("Name") val name: String,
    @SerialName("UniqueName") val seoName: String? = null,
    @SerialName("Logo") val logos: List<ApiLogo>? = null,
    @SerialName("IsOpenNow") val isOpen: Boolean = false,
    @SerialName("IsTemporaryOffline") val isOffline: Boolean = false,
    @SerialName("IsNew") val isNew: Boolean? = null,
    @SerialName("IsPremier") val isPremier: Boolean? = null,
    @SerialName("IsFreeDelivery") val isFreeDelivery: Boolean? = null,
    @SerialName("IsHalal") val isHalal: Boolean? = null,
    @SerialName("IsMenuOfTheDay") val isMenuOfTheDay: Boolean? = null,
    @SerialName("IsBoosted") val isBoosted: Boolean? = null,
    @SerialName("BoostScore") val boostScore: Double? = null,
    @SerialName("IsPromoted") val isPromoted: Boolean? = null,
    @SerialName("IsPreorder") val isPreorder: Boolean? = null,
    @SerialName("IsPreorderBlocked") val isPreorderBlocked: Boolean = false,
    @SerialName("AllowsPreorder") val allowsPreorder: Boolean = false,
    @SerialName("DefaultDisplayRank") val displayRank: Int = 0,
    @SerialName("NewnessDate") val newnessDate: String = "",
    @SerialName("CuisineTypes") val cuisineTypes: List<ApiCuisineType> = emptyList(),
    @SerialName("Deals") val deals: List<ApiDeal>? = null,
    @SerialName("Tags") val tags: List<String>? = null,
    @SerialName("KeyValues") val keyValues: List<ApiKeyValue>? = null,
    @SerialName("ScoreMetaData") val scoreMetadata: ApiScoreMetadata? = null,
    @SerialName("RatingStars") val ratingStars: Double? = null,
    @SerialName("DefaultRatingStars") val defaultRatingStars: Double? = null,
    @SerialName("NumberOfRatings") val numberOfRatings: Int? = null,
    @SerialName("DriveDistance") val driveDistance: Double? = null,
    @SerialName("DeliveryEtaMinutes") val deliveryEtaMinutes: ApiDeliveryEtaMinutes? = null,
    @SerialName("OpeningTime") val openingTime: String? = null,
    @SerialName("DeliveryOpeningTime") val deliveryOpeningTime: String? = null,
    @SerialName("DeliveryPostcode") val deliveryPostcode: String? = null,
    @SerialName("Postcode") val postcode: String? = null,
    @SerialName("City") val city: String? = null,
    @SerialName("IsDelivery") val deliveryEnabled: Boolean = true,
    @SerialName("IsCollection") val collectionEnabled: Boolean = false,
    @SerialName("HasSplitServiceTypes") val hasSplitServiceTypes: Boolean = false,
    @SerialName("IsSplitDelivery") val splitDeliveryEnabled: Boolean = false,
    @SerialName("IsSplitCollection") val splitCollectionEnabled: Boolean = false,
) {
    // A getter with no backing field, so serialization neither reads nor writes it; it returns the
    // displayRank decoded from DefaultDisplayRank.
    val defaultDisplayRank: Int get() = displayRank
}
