package app.basket.model

import i8.c_2

/**
 * All three scores are required; none has a default or null value.
 */
public data class Scores(
  @c_2("quality") val quality: Float,
  @c_2("service") val service: Float,
  @c_2("delivery") val delivery: Float
)
