/*
 * Groups item discounts under one offer id, together with that offer's title, header and
 * description strings.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class ItemDiscountDetail(
    @SerializedName("ItemDiscounts")
    val itemDiscounts: List<ItemDiscount>,
    @SerializedName("Title")
    val title: String,
    @SerializedName("Header")
    val header: String,
    @SerializedName("Description")
    val description: String,
    @SerializedName("OfferId")
    val offerId: String
)
