package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is non-null and has no default, so each must be supplied.
 */
data class ApiDish(
    @c_2("RestaurantId") val restaurantId : Long,
    @c_2("ItemId") val itemId : String,
    @c_2("ParentItemId") val parentItemId : String,
    @c_2("Price") val price : Double,
    @c_2("Name") val name : String,
    @c_2("ImageUrl") val imageUrl : String
)
