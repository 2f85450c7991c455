/*
 * Binds one variation choice. It sets the row listener, enables the label according to isSelected,
 * applies added or removed styling and the price, then applies the offline and error-prompt
 * overrides.
 */
package basket.view

import menu.display.DisplayItem
import money.MoneyFormatter

class VariationBinder(private val moneyFormatter: MoneyFormatter) {

    /**
     * A zero price calls showError instead of showing a price. Otherwise the formatted price is
     * passed along with whether the row is selected.
     */
    private fun bindPrice(view: ItemOptionsView, selectedChange: Boolean, price: Double) {
        if (price == 0.0) view.showError() else view.showPriceInfo(moneyFormatter.format(price, true), selectedChange)
    }

    fun bind(data: DisplayItem.Variation, view: ItemOptionsView, clickListener: (DisplayItem) -> Unit) {
        view.apply {
            bindItem(data, clickListener)

            if (data.isSelected) {
                showPrice(data.name, enabled = true)
                showAdded()
                bindPrice(view, selectedChange = true, price = data.price)
            } else {
                showPrice(data.name, enabled = false)
                showRemoved()
                bindPrice(view, selectedChange = false, price = data.price)
            }

            if (data.isOffline) showUnavailable()
            if (data.showErrorPrompt) hideAll() else showLoading()
        }
    }
}
