/*
 * Compares two snapshots of basket list items for DiffUtil, matching items by equality.
 */
package app.basket.model2

import androidx.recyclerview.widget.DiffUtil

internal class ContentDiffCallback(
    private val oldContent: List<BasketListItem>,
    private val newContent: List<BasketListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldContent.size

    override fun getNewListSize(): Int = newContent.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = oldContent[oldItemPosition] == newContent[newItemPosition]

    /**
     * Always true, so matched items produce only moves, inserts or removals, never change
     * notifications.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean = true

}
