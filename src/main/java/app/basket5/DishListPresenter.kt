/*
 * An empty list calls showEmpty; any other list is passed whole to showDishItems.
 */
package app.basket5

import menu.display.DisplayDishItem

class DishListPresenter(private val view: DishListView) {

    fun bindDishItems(displayDishItems: List<DisplayDishItem>) {
        if (displayDishItems.isEmpty()) {
            view.showEmpty()
        } else {
            view.showDishItems(displayDishItems)
        }
    }
}
