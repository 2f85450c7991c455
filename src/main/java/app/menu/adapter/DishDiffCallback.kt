/*
 * Tells DiffUtil that no two BasketItem entries ever match, so any list change counts as replacing
 * every row.
 */
package app.menu.adapter

import androidx.recyclerview.widget.DiffUtil

class DishDiffCallback : DiffUtil.ItemCallback<BasketItem>() {
    override fun areItemsTheSame(oldItem: BasketItem, newItem: BasketItem): Boolean =
        false

    override fun areContentsTheSame(oldItem: BasketItem, newItem: BasketItem): Boolean =
        false
}
