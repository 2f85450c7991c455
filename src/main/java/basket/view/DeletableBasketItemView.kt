/*
 * View contract driven by DeletableBasketItemPresenter. Beyond the basic item calls, it adds a
 * delete click binding, a quantity display, and two separate delete hide calls: hideDelete and
 * hideDeleteButton.
 */
package basket.view

import menu.display.DisplayItem

interface DeletableBasketItemView {

  fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit)

  fun showStatus(itemName: String, isSelected: Boolean)

  fun showDecrease(price: String)

  fun showIncrease(price: String)

  fun showNote(description: String?)

  fun hideNote()

  fun showPlusButton()

  fun showMinusButton()

  fun showEmpty()

  fun showRemove()

  fun bindDelete(item: DisplayItem, deleteClickListener: (DisplayItem) -> Unit)

  fun hideDelete()

  fun showQuantity(quantity: Int)

  fun showDeleteButton()

  fun hideDeleteButton()

  fun showAddButton()

  fun hideAddButton()
}
