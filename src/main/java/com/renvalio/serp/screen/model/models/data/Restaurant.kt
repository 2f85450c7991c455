/*
 * Describes one restaurant entry decoded from JSON with kotlinx.serialization, binding each
 * property to a PascalCase key through its SerialName. Properties with a default may be absent
 * from the input, but a missing key without one makes decoding fail. The nested enums and Tag hold
 * the fixed value sets and display tags that an entry refers to.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cuisineTypes, labels, tags and deals lists have no default, so their keys must be present
 * even when empty; logo is the only list that may be missing.
 */
@Serializable
data class Restaurant(
    @SerialName("Id")
    val id: Long,
    @SerialName("Name")
    val name: String,
    @SerialName("SeoName")
    val seoName: String? = null,
    @SerialName("Status")
    val status: Status,
    @SerialName("ServiceType")
    val serviceType: ServiceType,
    @SerialName("Preorder")
    val preorder: Boolean,
    @SerialName("DefaultDisplayRank")
    val defaultDisplayRank: Int,
    @SerialName("DealDisplayRank")
    val dealDisplayRank: Double,
    @SerialName("NewnessDate")
    val newnessDate: String,
    @SerialName("CuisineTypes")
    val cuisineTypes: List<CuisineType>,
    @SerialName("Labels")
    val labels: List<Label>,
    @SerialName("Tags")
    val tags: List<Tag>,
    @SerialName("Logo")
    val logo: List<Logo>? = null,
    @SerialName("Deals")
    val deals: List<Deal>,
    @SerialName("Rating")
    val rating: Rating? = null,
    @SerialName("OpeningTime")
    val openingTime: String? = null,
    @SerialName("DeliveryOpeningTime")
    val deliveryOpeningTime: String? = null,
    @SerialName("DriveDistance")
    val driveDistance: Double? = null,
    @SerialName("DeliveryDetails")
    val deliveryDetails: DeliveryDetails,
    @SerialName("DeliveryPostcode")
    val deliveryPostcode: String? = null,
    @SerialName("Postcode")
    val postcode: String? = null,
    @SerialName("City")
    val city: String? = null,
    @SerialName("DeliveryType")
    val deliveryType: DeliveryType,
    @SerialName("ShortResultText")
    val shortResultText: String? = null,
    @SerialName("DeliveryEtaMinutes")
    val deliveryEtaMinutes: DeliveryEtaMinutes,
    @SerialName("Dishes")
    val dishes: Dishes? = null,
    @SerialName("HygieneRating")
    val hygieneRating: HygieneRating,
    @SerialName("DeliveryFees")
    val deliveryFees: DeliveryFees? = null
) {
    // By default these enums are decoded by constant name, so the input must carry strings such as
    // FREE_DELIVERY, and an unlisted value fails the whole restaurant.
    enum class Label {
        SPONSORED,
        NEW,
        PREMIER,
        FREE_DELIVERY,
        HALAL,
        MENU_OF_THE_DAY
    }

    enum class DeliveryType {
        COMPANY,
        RESTAURANT,
        ALL
    }

    // Every field is nullable with a null default, so an empty object decodes to a Tag whose
    // values are all null.
    @Serializable
    data class Tag(
        @SerialName("DisplayName")
        val displayName: String? = null,
        @SerialName("Colour")
        val colour: String? = null,
        @SerialName("BackgroundColour")
        val backgroundColour: String? = null,
        @SerialName("Priority")
        val priority: Int? = null
    )

    enum class ServiceType {
        DELIVERY_ONLY,
        COLLECTION_ONLY,
        DELIVERY_AND_COLLECTION
    }

    enum class HygieneRating {
        UNKNOWN,
        BAD,
        GOOD
    }

    enum class Status {
        OPEN,
        CLOSED,
        OFFLINE
    }
}
