/*
 * Binds a deal variation to a DeletableBasketItemView in the same way BasketItemPresenter does,
 * plus a delete listener and a quantity display. bind wires both listeners first. It then sets
 * status, quantity and the delete controls from the quantity and auto-selection, and finally sets
 * the note, price, remove and add controls.
 */
package basket.view

import money.MoneyFormatter
import kotlin.math.abs
import menu.display.DisplayItem
import menu.display.DisplayItem.DealVariation

class DeletableBasketItemPresenter(private val moneyFormatter: MoneyFormatter) {

  /**
   * Prices above zero show as an increase and all others as a decrease by magnitude; bind never
   * passes exactly 0.0 here.
   */
  private fun bindDelta(delta: Double, view: DeletableBasketItemView) {
    if (delta > 0) {
      view.showIncrease(moneyFormatter.formatPrice(delta, true))
    } else {
      view.showDecrease(moneyFormatter.formatPrice(abs(delta), true))
    }
  }

  /**
   * A quantity above zero shows the plus button, and zero or less shows the minus button.
   */
  private fun bindCount(count: Int, view: DeletableBasketItemView) {
    val selected = count > 0
    if (selected) {
      view.showPlusButton()
    } else if (!selected) {
      view.showMinusButton()
    }
  }

  fun bind(
      data: DealVariation,
      view: DeletableBasketItemView,
      deleteClickListener: (DisplayItem) -> Unit,
      clickListener: (DisplayItem) -> Unit
  ) {
    view.bindItem(data, clickListener)
    view.bindDelete(data, deleteClickListener)

    // When quantity is above zero, the delete button is shown only for auto-selected items. When
    // quantity is zero or less, hideDelete is called and showDeleteButton follows it.
    if (data.quantity > 0) {
      view.showStatus(data.name, true)
      view.showQuantity(data.quantity)
      if (data.isAutoSelected) {
        view.showDeleteButton()
      } else {
        view.hideDeleteButton()
      }
    } else {
      view.showStatus(data.name, false)
      view.hideDelete()
      view.showDeleteButton()
    }
    val hasDescription = data.description.isNotBlank()
    if (hasDescription) {
      view.showNote(data.description)
    } else if (!hasDescription) {
      view.hideNote()
    }
    // Only exactly 0.0 shows the empty state; a price of 0.5, for example, shows an increase of
    // 0.5 and binds the count buttons.
    val isPriceEmpty = data.price == 0.0
    if (isPriceEmpty) {
      view.showEmpty()
    } else if (!isPriceEmpty) {
      bindDelta(data.price, view)
      bindCount(data.quantity, view)
    }
    // Offline items get the remove control, and no branch here hides it.
    if (data.isOffline) {
      view.showRemove()
    }
    val isShowErrorPrompt = data.showErrorPrompt
    if (isShowErrorPrompt) {
      view.showAddButton()
    } else if (!isShowErrorPrompt) {
      view.hideAddButton()
    }
  }
}
