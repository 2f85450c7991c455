/*
 * Cross-sell section rows: a title, clearing the rows, adding a row with title, price text and
 * click action, and a view-all entry.
 */
package app.basket5

interface CrossSellSectionView {
    fun setTitle(title: String)
    fun clearItems()
    fun addItem(title: String, price: String, onClick: () -> Unit)
    fun showViewAll()
}
