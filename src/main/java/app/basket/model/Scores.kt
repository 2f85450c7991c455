package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three scores are required; none has a default or null value.
 */
public data class Scores(
  @c_2("quality") val quality: Float,
  @c_2("service") val service: Float,
  @c_2("delivery") val delivery: Float
)
