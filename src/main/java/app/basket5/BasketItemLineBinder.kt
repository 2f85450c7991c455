/*
 * Fills a BasketItemsView with one basket entry: title, count, formatted price, click handling,
 * and a newline-joined list of the entry's detail lines. When a collapsed entry has more than four
 * details, only the first three are shown and an expand button is offered. An expanded entry shows
 * every detail. Mandatory details show just the label for quantity 1 and a quantity string
 * otherwise. Optional details always go through a string resource, with or without the quantity.
 */
package app.basket5

import android.content.Context
import money.MoneyFormatter
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayBasketItemDetail
import menu.display.DisplayBasketItem

class BasketItemLineBinder(
        private val context: Context,
        private val moneyFormatter: MoneyFormatter
) {
    fun bindItems(
            data: DisplayBasketItem,
            view: BasketItemsView,
            expandClickListener: (DisplayBasketItem) -> Unit,
            clickListener: (DisplayBasketItem) -> Unit
    ) {
        view.run {
            setTitleAndCount(data.title, data.count)
            setPrice(moneyFormatter.format(data.price, true))
            bindItem(data, clickListener)

            // With no details the item text is hidden, and neither showExpandButton nor
            // hideExpandButton is called.
            if (data.items.isEmpty()) {
                hideItems()
            } else {
                val visibleCount = visibleItemCount(data)
                val lines =
                        data.items.subList(0, visibleCount).map { itemData ->
                            when (itemData.style) {
                                DisplayBasketItemDetail.ItemStyle.MANDATORY ->
                                    formatMandatoryLine(
                                            itemData
                                    )
                                DisplayBasketItemDetail.ItemStyle.OPTIONAL ->
                                    formatOptionalLine(
                                            itemData
                                    )
                            }
                        }.joinToString("\n")

                setItemsText(lines)
                if (hasExpandControl(data)) {
                    showExpandButton(data, expandClickListener)
                } else {
                    hideExpandButton()
                }
            }
        }
    }

    /**
     * Expanded always gives the full size. Collapsed with 6 details gives 3, and collapsed with
     * exactly 4 gives all 4, since the cut only starts above four. Every result is at most
     * items.size, so the subList call stays in range.
     */
    private fun visibleItemCount(item: DisplayBasketItem): Int {
        return when {
            item.isExpanded -> item.items.size
            item.items.size > 4 -> 3
            else -> item.items.size
        }
    }

    /**
     * True for exactly the case in which visibleItemCount cut the list to three, so the button
     * appears only when some details are not shown.
     */
    private fun hasExpandControl(item: DisplayBasketItem): Boolean {
        return item.items.size > 4 && !item.isExpanded
    }

    private fun formatMandatoryLine(item: DisplayBasketItemDetail): String {
        // A quantity of 1 shows the bare label; any other value, including 0, uses the quantity
        // format with the number and the label.
        return when (item.quantity) {
            1 -> item.label
            else -> {
                val quantity = item.quantity.toString()
                context.getString(
                        R.string.complex_item_basket_line_mandatory_quantity_multiples,
                        quantity,
                        item.label
                )
            }
        }
    }

    private fun formatOptionalLine(item: DisplayBasketItemDetail): String {
        // Unlike mandatory lines, a quantity of 1 still goes through a resource, the optional
        // prefix one.
        return when (item.quantity) {
            1 -> context.getString(R.string.complex_item_basket_line_optional_prefix, item.label)
            else -> {
                context.getString(
                        R.string.complex_item_basket_line_optional_quantity_multiples,
                        item.quantity.toString(),
                        item.label
                )
            }
        }
    }
}
