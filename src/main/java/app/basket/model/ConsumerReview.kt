package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike ReviewInfo, comments here are required and cannot be null.
 */
public data class ConsumerReview(
  @c_2("scores") val scores: Scores,
  @c_2("comments") val comments: String
)
