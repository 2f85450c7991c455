package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * Average score may be null even when maximumScore and scores are present.
 */
public data class ReviewInfo2(
  @SerializedName("canReview") val canReview: Boolean,
  @SerializedName("isReviewed") val isReviewed: Boolean,
  @SerializedName("maximumScore") val maximumScore: Float,
  @SerializedName("averageScore") val averageScore: Float?,
  @SerializedName("scores") val scores: Scores,
  @SerializedName("comments") val comments: String?,
  @SerializedName("ratingCode") val ratingCode: String
) {
  /** The review's comment, and its state, under the names the order details read them by. */
  val message: String? get() = comments
  val isComplete: Boolean get() = isReviewed
  val isReviewable: Boolean get() = canReview
}
