package app.menu.adapter

import androidx.recyclerview.widget.DiffUtil
import menu.display.DisplayItem as DisplayItemSelector

class ItemSelectorDiffCallback : DiffUtil.ItemCallback<DisplayItemSelector>() {

    /**
     * Same stableId means the same row, matching getItemId.
     */
    override fun areItemsTheSame(oldItem: DisplayItemSelector, newItem: DisplayItemSelector): Boolean =
        oldItem.stableId == newItem.stableId

    /**
     * Contents count as unchanged whenever hash codes match, so every displayed field must affect
     * hashCode.
     */
    override fun areContentsTheSame(oldItem: DisplayItemSelector, newItem: DisplayItemSelector): Boolean =
        oldItem.hashCode() == newItem.hashCode()
}
