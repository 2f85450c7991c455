/*
 * Lets a category header row show its name; CategoryItemBinder sets it.
 */
package app.basket5

interface CategoryProductCategoryView {
    fun setCategoryName(categoryName: String)
}
