/*
 * Fills a cross-sell section with a title, one row per item and an optional view-all entry. Each
 * price is formatted, and variable prices are passed through fromFormat.
 */
package app.basket5

import app.schedule.DomainCrossSellItem
import menu.display.DisplayCrossSell
import money.MoneyFormatter

class CrossSellSectionBinder(
    private val moneyFormatter: MoneyFormatter,
    private val fromFormat: String,
    private val defaultCrossSellTitle: String
) {
    fun bind(
        displayCrossSell: DisplayCrossSell,
        view: CrossSellSectionView,
        clickListener: (DomainCrossSellItem) -> Unit
    ) {
        // A null, empty or whitespace-only title falls back to defaultCrossSellTitle.
        view.setTitle(if (displayCrossSell.title.isNullOrBlank()) {
            defaultCrossSellTitle
        } else {
            displayCrossSell.title
        })
        // Rows are cleared before adding, so binding again replaces rows instead of appending to
        // them.
        view.clearItems()

        displayCrossSell.items.forEachIndexed {
            idx, item ->
                val price = moneyFormatter.format(item.price)

                // fromFormat goes through String.format with the formatted price as its only
                // argument.
                view.addItem(
                    item.name,
                    if (item.hasVariablePrice) String.format(fromFormat, price)
                    else price
                ) {
                    // The click looks the item up by its index in displayCrossSell.items, the same
                    // list being iterated.
                    clickListener(displayCrossSell.items[idx])
                }
        }

        if (displayCrossSell.hasViewAll) {
            view.showViewAll()
        }
    }
}
