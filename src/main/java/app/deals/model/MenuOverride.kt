/*
 * Holds per-restaurant settings that sit on top of a menu, read by Gson from capitalised keys:
 * offline variation and modifier ids, fees, rating, tags and reorder data. Among the object
 * fields, only deliveryFees and restaurantFees are typed nullable.
 */
package app.deals.model

import app.deals.model.DeliveryAdjustment
import app.deals.model.DeliveryFees as DeliveryFees2
import app.deals.model.PopularCategory
import app.deals.model.ReorderVariations
import app.deals.model.RestaurantFees
import app.deals.model.RestaurantRating
import app.deals.model.TagDetail
import com.google.gson.annotations.SerializedName

/**
 * conversationId is a JVM transient field, so Gson by default neither reads nor writes it and it
 * has to be passed to the constructor. Elements of the id and tag lists may be null.
 */
data class MenuOverride(
    @SerializedName("PopularCategory") val popularCategory: PopularCategory,
    @SerializedName("OfflineVariationIds") val offlineVariationIds: List<String?>,
    @SerializedName("OfflineModifierIds") val offlineModifierIds: List<String?>,
    @SerializedName("DeliveryFees") val deliveryFees: DeliveryFees2?,
    @SerializedName("DeliveryAdjustment") val deliveryAdjustment: DeliveryAdjustment,
    @SerializedName("IsTemporaryOffline") val isTemporaryOffline: Boolean,
    @SerializedName("RestaurantRating") val restaurantRating: RestaurantRating,
    @SerializedName("TagDetails") val tagDetails: List<TagDetail?>,
    @SerializedName("ReorderVariations") val reorderVariations: ReorderVariations,
    @SerializedName("RestaurantFees") val restaurantFees: RestaurantFees?,

    @Transient val conversationId: String
)
