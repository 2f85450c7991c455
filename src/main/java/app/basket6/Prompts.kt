/*
 * Groups the basket prompts Gson reads from one JSON object: optional spend-more and
 * discount-applied notices, lists of offers, invalid and offline products, restrictions and item
 * discounts, plus menu-refresh and requires-other flags.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * The JSON key ItemDiscounts is stored under the property name itemDiscountDetails.
 */
data class Prompts(
        @SerializedName("SpendMore") val spendMore: SpendMore?,
        @SerializedName("DiscountApplied") val discountApplied: DiscountApplied?,
        @SerializedName("Offers") val offers: List<Offer?>,
        @SerializedName("InvalidProducts") val invalidProducts: List<InvalidProduct?>,
        @SerializedName("OfflineProducts") val offlineProducts: List<Any?>,
        @SerializedName("RequiresOther") val requiresOther: Boolean,
        @SerializedName("RefreshMenu") val refreshMenu: Boolean,
        @SerializedName("Restrictions") val restrictions: List<Restriction?>,
        @SerializedName("ItemDiscounts") val itemDiscountDetails: List<ItemDiscountDetail?>
)
