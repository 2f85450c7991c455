/*
 * Row contract for a modifier taken at most once. Compared with the multiple view, it has an open
 * or hidden options section instead of a count.
 */
package basket.view

import menu.display.DisplayItem

interface ModifierSingleView {
    fun showSelected()
    fun showUnselected()
    fun hidePriceBlock()
    fun showDiscount(formattedPrice: String)
    fun showSurcharge(formattedPrice: String)
    fun showSoldOut()
    fun setRowClickListener(data: DisplayItem, listener: (DisplayItem) -> Unit)
    fun setLabel(name: String?, enabled: Boolean)
    fun showIncreased()
    fun showDecreased()
    fun showOptionsOpen()
    fun showOptionsHidden()
}
