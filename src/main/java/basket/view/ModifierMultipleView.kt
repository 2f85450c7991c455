/*
 * Row contract driven by ModifierMultipleBinder. Compared with ModifierSingleView it adds a count,
 * quantity buttons and a delete listener, and each listener setter takes the DisplayItem together
 * with its listener.
 */
package basket.view

import menu.display.DisplayItem

interface ModifierMultipleView {
    fun showPriceText(text: String)
    fun hidePriceLabel()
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
    fun hideQuantityButtons()
    fun showCount(count: Int)
    fun setDeleteClickListener(data: DisplayItem, listener: (DisplayItem) -> Unit)
}
