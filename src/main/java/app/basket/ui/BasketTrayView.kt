/*
 * Display operations for the basket tray; the presenter resets or clears first, then sets and
 * shows only the parts it needs.
 */
package app.basket.ui

interface BasketTrayView {
    fun resetTrayLayout()

    fun hideEmptyHint()

    fun setStatusText(text: String)

    fun clearBasketTray()

    fun hideEmptyState()

    fun setBasketTotal(total: String)

    fun showEmptyState()

    fun hideProgress()

    fun showStatusText()

    fun showCompleteStatus()

    fun setCompleteStatus(text: String)

    fun hideLoading()

    fun setItemCount(count: Int)
}
