/*
 * Guides the suggestion list's diff: rows are the same item when their text is equal and unchanged
 * when their used query is equal.
 */
package app.location.binding

import androidx.recyclerview.widget.DiffUtil
import app.address.search.Suggestion

internal class SuggestionDiffCallback : DiffUtil.ItemCallback<Suggestion>() {
    override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
        return oldItem.text == newItem.text
    }

    override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
        return oldItem.usedQuery == newItem.usedQuery // Ignore the rest of the properties
    }

    override fun getChangePayload(oldItem: Suggestion, newItem: Suggestion): Any {
        // The new item as payload lets the adapter rebind a changed row from it without a full
        // bind.
        return newItem
    }
}
