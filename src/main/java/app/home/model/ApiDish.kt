/*
 * Dish read from JSON, linked to a restaurant by its Long restaurantId and to menu items by its
 * itemId and parentItemId strings.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiDish(
    @SerializedName("RestaurantId") val restaurantId : Long,
    @SerializedName("ItemId") val itemId : String,
    @SerializedName("ParentItemId") val parentItemId : String,
    @SerializedName("Price") val price : Double,
    @SerializedName("Name") val name : String,
    @SerializedName("ImageUrl") val imageUrl : String
)
