package menu.dishes

/**
 * Dish contains data about a single dish in a menu.
 *
 * @constructor Creates a dish item
 * @param header is the header of something on the menu
 * @param name is the name of a particular dish
 * @param price is the price of a particular dish, in hundredths of the currency unit
 */
data class Dish(
    val header: String,
    val name: String,
    val price: Long
)
