/*
 * Binds one favourite item into a view holder. The title comes from quantity and name; the item
 * then gets either an offline state or its price, selection and click listener, and the details
 * holder type also gets details.
 */
package app.basket.ui

import app.menu.viewholder.FavouriteBaseViewHolder
import menu.display.DisplayFavouriteItem
import money.MoneyFormatter

internal class FavouriteItemBinder(
    private val moneyFormatter: MoneyFormatter
) {

    private fun describeItem(item: DisplayFavouriteItem): String =
        "${item.quantity} x ${item.name}"

    fun bind(
        displayFavouriteItem: DisplayFavouriteItem,
        position: Int,
        viewHolder: FavouriteBaseViewHolder,
        onSelectionChangedListener: (Int) -> Unit
    ) {
        viewHolder.setTitle(describeItem(displayFavouriteItem))

        // Offline items show no price and are always unchecked, whatever isSelected holds, and
        // they do not get the position-based selection listener.
        if (displayFavouriteItem.isOffline) {
            viewHolder.showUnavailable()
            viewHolder.setPrice("")
            viewHolder.setChecked(false)
            viewHolder.bindCheckClickListener()
        } else {
            viewHolder.showAvailable()
            viewHolder.setPrice(moneyFormatter.formatAmount(displayFavouriteItem.price, true))
            viewHolder.setChecked(displayFavouriteItem.isSelected)
            viewHolder.setCheckClickListener(position, onSelectionChangedListener)
        }

        // Only the details subtype receives the item id.
        if (viewHolder is FavouriteBaseViewHolder.FavouriteDetailsViewHolder) {
            viewHolder.setDetails(displayFavouriteItem.id)
        }
    }
}
