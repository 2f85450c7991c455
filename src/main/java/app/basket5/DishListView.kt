/*
 * Dish list screen with an empty state and a way to show a list of dish items.
 */
package app.basket5

import menu.display.DisplayDishItem

interface DishListView {
    fun showEmpty()
    fun showDishItems(displayDishItems: List<DisplayDishItem>)
}
