package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Average score may be null even when maximumScore and scores are present.
 */
public data class ReviewInfo2(
  @c_2("canReview") val canReview: Boolean,
  @c_2("isReviewed") val isReviewed: Boolean,
  @c_2("maximumScore") val maximumScore: Float,
  @c_2("averageScore") val averageScore: Float?,
  @c_2("scores") val scores: Scores,
  @c_2("comments") val comments: String?,
  @c_2("ratingCode") val ratingCode: String
) {
  /** The review's comment, and its state, under the names the order details read them by. */
  val message: String? get() = comments
  val isComplete: Boolean get() = isReviewed
  val isReviewable: Boolean get() = canReview
}
