/*
 * Binds a modifier row that is either picked or not. The label is enabled and the options section
 * opened when quantity is above zero. Next comes the price or sold-out state, then the selected
 * look taken from showErrorPrompt.
 */
package basket.view

import menu.display.DisplayItem
import money.MoneyFormatter

class ModifierSingleBinder(private val moneyFormatter: MoneyFormatter) {

    /**
     * Only called for non-zero prices, so a negative price is shown as a discount of its absolute
     * value.
     */
    private fun bindPriceDelta(price: Double, view: ModifierSingleView) {
        if (price > 0) {
            view.showSurcharge(moneyFormatter.format(price, true))
        } else {
            view.showDiscount(moneyFormatter.format(Math.abs(price), true))
        }
    }

    /**
     * Any count above zero uses the increased styling, so quantities 1 and 5 look the same.
     */
    private fun bindCountState(count: Int, view: ModifierSingleView) {
        if (count > 0) view.showIncreased() else view.showDecreased()
    }

    fun bind(data: DisplayItem.Modifier, view: ModifierSingleView, clickListener: (DisplayItem) -> Unit) {
        view.apply {
            setRowClickListener(data, clickListener)

            if (data.quantity > 0) {
                setLabel(data.name, enabled = true)
                showOptionsOpen()
            } else {
                setLabel(data.name, enabled = false)
                showOptionsHidden()
            }

            if (data.isOffline) {
                showSoldOut()
            } else {
                if (data.price == 0.0) {
                    hidePriceBlock()
                } else {
                    bindPriceDelta(data.price, view)
                    bindCountState(data.quantity, view)
                }
            }

            if (data.showErrorPrompt) showSelected() else showUnselected()
        }
    }
}
