/*
 * Binds one modifier row that can be taken several times. It wires the row and delete listeners,
 * then sets the price styling, the label and count, and finally the selected look.
 */
package basket.view

import menu.display.DisplayItem
import money.MoneyFormatter

class ModifierMultipleBinder(private val moneyFormatter: MoneyFormatter) {

    private fun bindStockState(data: DisplayItem.Modifier, view: ModifierMultipleView) {
        if (data.isAutoSelected) view.hidePriceLabel() else view.showPriceText(data.name)
    }

    /**
     * Offline takes priority over price. A zero price hides the block; otherwise the delta is
     * shown, with increased styling when quantity is above zero.
     */
    private fun bindPriceState(data: DisplayItem.Modifier, view: ModifierMultipleView) {
        if (data.isOffline) {
            view.showSoldOut()
        } else {
            if (data.price == 0.0) {
                view.hidePriceBlock()
            } else {
                bindPriceDelta(data.price, view)
                if (data.quantity > 0) view.showIncreased() else view.showDecreased()
            }
        }
    }

    private fun bindPriceDelta(price: Double, view: ModifierMultipleView) {
        if (price > 0.0) {
            view.showSurcharge(moneyFormatter.format(price, true))
        } else {
            view.showDiscount(moneyFormatter.format(Math.abs(price), true))
        }
    }

    fun bind(data: DisplayItem.Modifier,
             view: ModifierMultipleView,
             deleteClickListener: (DisplayItem) -> Unit,
             clickListener: (DisplayItem) -> Unit) {

        view.apply {
            setRowClickListener(data, clickListener)
            setDeleteClickListener(data, deleteClickListener)
            bindPriceState(data, view)

            // With quantity 0 the label is disabled and the quantity buttons and price label are
            // hidden. bindStockState runs only for picked rows.
            if (data.quantity > 0) {
                setLabel(data.name, enabled = true)
                showCount(data.quantity)
                bindStockState(data, view)
            } else {
                setLabel(data.name, enabled = false)
                hideQuantityButtons()
                hidePriceLabel()
            }

            // The selected styling follows showErrorPrompt, not quantity.
            if (data.showErrorPrompt) showSelected() else showUnselected()
        }
    }
}
