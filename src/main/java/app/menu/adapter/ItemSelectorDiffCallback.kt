/*
 * Tells ListAdapter how to compare two DisplayItem lists: rows match by stableId, and a matched
 * row counts as unchanged when both hash codes are equal.
 */
package app.menu.adapter

import androidx.recyclerview.widget.DiffUtil
import menu.display.DisplayItem

class ItemSelectorDiffCallback : DiffUtil.ItemCallback<DisplayItem>() {

    override fun areItemsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean =
        oldItem.stableId == newItem.stableId

    override fun areContentsTheSame(oldItem: DisplayItem, newItem: DisplayItem): Boolean =
        oldItem.hashCode() == newItem.hashCode()
}
