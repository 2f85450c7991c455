/*
 * A dish for display, with its price and owning restaurant.
 */
package app.display.model

data class DisplayDish(
    val name: String,
    val imageUrl: String,
    val price: Double,
    val restaurant: DisplayRestaurant,
    val id: String,
    val parentId: String
)
