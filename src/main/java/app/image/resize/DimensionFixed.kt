/*
 * Exact pixel width and height requested for an image.
 */
package app.image.resize

data class DimensionFixed(val width: Int, val height: Int)
