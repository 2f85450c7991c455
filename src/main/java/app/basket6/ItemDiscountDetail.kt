package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-nullable, including the list of item discounts.
 */
data class ItemDiscountDetail(
    @c_2("ItemDiscounts")
    val itemDiscounts: List<ItemDiscount>,
    @c_2("Title")
    val title: String,
    @c_2("Header")
    val header: String,
    @c_2("Description")
    val description: String,
    @c_2("OfferId")
    val offerId: String
)
