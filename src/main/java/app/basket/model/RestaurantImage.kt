/*
 * Wraps a restaurant's thumbnail image as Gson reads it; it may be null.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

public data class RestaurantImage(
  @SerializedName("thumbnail") val thumbnail: Thumbnail?
)
