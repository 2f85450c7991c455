/*
 * Declares a lookup from a restaurant name to an integer position.
 */
package app.serp

interface PositionLookup {

    fun positionOf(restaurantName: String): Int

}
