/*
 * Immutable pair of width and height; both default to zero.
 */
package app.orders.map

internal data class DriverIconMetrics(val width: Int = 0, val height: Int = 0)
