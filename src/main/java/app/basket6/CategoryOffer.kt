/*
 * Carries one category offer's discount value, parsed by Gson from JSON.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class CategoryOffer(
    @SerializedName("DiscountValue")
    val discountValue: Double
)
