/*
 * Turns a deal variation into calls on a BasketItemView. bind sets the click target, sets the
 * selected and expanded state from quantity, sets the note and the price delta or empty state, and
 * then sets the add and remove controls. Every element gets an explicit show or hide on each bind,
 * except remove, which this code only ever shows.
 */
package basket.view

import money.MoneyFormatter
import kotlin.math.abs
import menu.display.DisplayItem
import menu.display.DisplayItem.DealVariation

class BasketItemPresenter(private val moneyFormatter: MoneyFormatter) {

  /**
   * A positive price shows as an increase. Zero or a negative price shows as a decrease of the
   * absolute value, so -1.5 is formatted from 1.5.
   */
  private fun bindDelta(delta: Double, view: BasketItemView) {
    if (delta > 0) {
      view.showIncrease(moneyFormatter.formatPrice(delta, true))
    } else {
      view.showDecrease(moneyFormatter.formatPrice(abs(delta), true))
    }
  }

  /**
   * A quantity above zero shows the plus button, and zero or less shows the minus button.
   */
  private fun bindCount(count: Int, view: BasketItemView) {
    val selected = count > 0
    if (selected) {
      view.showPlusButton()
    } else if (!selected) {
      view.showMinusButton()
    }
  }

  fun bind(
      data: DealVariation,
      view: BasketItemView,
      clickListener: (DisplayItem) -> Unit
  ) {
    view.bindItem(data, clickListener)
    if (data.quantity > 0) {
      view.showStatus(data.name, true)
      view.showExpanded()
    } else {
      view.showStatus(data.name, false)
      view.showCollapsed()
    }
    val hasDescription = data.description.isNotBlank()
    if (hasDescription) {
      view.showNote(data.description)
    } else if (!hasDescription) {
      view.hideNote()
    }
    // Only exactly 0.0 counts as no price. In that case neither the delta nor the count buttons
    // are bound.
    val isPriceEmpty = data.price == 0.0
    if (isPriceEmpty) {
      view.showEmpty()
    } else if (!isPriceEmpty) {
      bindDelta(data.price, view)
      bindCount(data.quantity, view)
    }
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
