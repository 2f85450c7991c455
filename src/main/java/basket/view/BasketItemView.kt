/*
 * View contract driven by BasketItemPresenter. Price strings arrive already formatted, and
 * showDecrease receives a positive magnitude even for negative prices.
 */
package basket.view

import menu.display.DisplayItem

interface BasketItemView {

  fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit)

  fun showStatus(title: String, isSelected: Boolean)

  fun showDecrease(amountText: String)

  fun showIncrease(amountText: String)

  fun showNote(note: String?)
  fun hideNote()

  fun showPlusButton()
  fun showMinusButton()

  fun showEmpty()

  fun showRemove()

  fun showExpanded()

  fun showCollapsed()

  fun showAddButton()

  fun hideAddButton()
}
