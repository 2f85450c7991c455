package app.basket.model

import i8.c_2

/**
 * Average score may be null even when maximumScore and scores are present.
 */
public data class ReviewInfo(
  @c_2("canReview") val canReview: Boolean,
  @c_2("isReviewed") val isReviewed: Boolean,
  @c_2("maximumScore") val maximumScore: Float,
  @c_2("averageScore") val averageScore: Float?,
  @c_2("scores") val scores: Scores,
  @c_2("comments") val comments: String?,
  @c_2("ratingCode") val ratingCode: String
)
