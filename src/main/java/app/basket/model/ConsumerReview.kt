/*
 * Holds a consumer's review as Gson reads it: scores and comment text.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

public data class ConsumerReview(
  @SerializedName("scores") val scores: Scores,
  @SerializedName("comments") val comments: String
)
