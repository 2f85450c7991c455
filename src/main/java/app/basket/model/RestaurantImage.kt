package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Thumbnail may be null, so callers must handle a missing image.
 */
public data class RestaurantImage(
  @c_2("thumbnail") val thumbnail: Thumbnail?
)
