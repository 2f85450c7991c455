/*
 * Holds three review scores, quality, service and delivery, as Gson maps them.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

public data class Scores(
  @SerializedName("quality") val quality: Float,
  @SerializedName("service") val service: Float,
  @SerializedName("delivery") val delivery: Float
)
