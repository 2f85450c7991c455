/*
 * Describes a restaurant's menu document as read by Gson, with each property bound to the
 * capitalised JSON key named in its annotation.
 */
package app.deals.model

import app.deals.model.RestaurantInfo as RestaurantInfo2
import app.deals.model.Menu
import com.google.gson.annotations.SerializedName

/**
 * Menu entries are typed nullable, so a null in the JSON array is kept as a null element.
 */
data class MenuManifest(
    @SerializedName("MenuVersion") val menuVersion: String,
    @SerializedName("RestaurantId") val restaurantId: String,
    @SerializedName("CountryCode") val countryCode: String,
    @SerializedName("RestaurantInfo") val restaurantInfo: RestaurantInfo2,
    @SerializedName("Menus") val menus: List<Menu?>,
    @SerializedName("ItemsUrl") val itemsUrl: String,
    @SerializedName("ItemDetailsUrl") val itemDetailsUrl: String
)
