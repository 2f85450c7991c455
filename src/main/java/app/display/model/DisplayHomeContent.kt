/*
 * Home content; the favourite and dish rows default to null, but cuisineRow, though nullable, has
 * no default and must be passed explicitly.
 */
package app.display.model

data class DisplayHomeContent(
    val restaurants: List<DisplayRestaurant>,
    val favouriteRestaurantsRow: DisplayRestaurantsRow? = null,
    val recommendedDishesRow: DisplayDishesRow? = null,
    val cuisineRow: DisplayCuisinesRow?,
    val recommendedRestaurantsRows: List<DisplayRestaurantsRow>
)
