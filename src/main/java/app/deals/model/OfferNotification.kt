/*
 * Describes one offer notification read by Gson from camel-case keys. Campaign, segment, offer id
 * and type are non-null, while description, title and restaurant may be absent.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class OfferNotification(
    @SerializedName("campaignId") val campaignId: String,
    @SerializedName("consumerSegment") val consumerSegment: String,
    @SerializedName("description") val description: String?,
    @SerializedName("offerId") val offerId: String,
    @SerializedName("offerType") val offerType: String,
    @SerializedName("restaurantId") val restaurantId: String?,
    @SerializedName("title") val title: String?
)
