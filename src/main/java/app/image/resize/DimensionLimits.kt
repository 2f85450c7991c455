/*
 * Lower and upper bounds applied when clamping an image dimension.
 */
package app.image.resize

data class DimensionLimits(
    val minDimension: Int,
    val maxDimension: Int
)
