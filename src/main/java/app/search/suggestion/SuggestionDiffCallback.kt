/*
 * Identifies a suggestion by its text and category and treats it as changed when only the query
 * differs, passing the new item as the payload for the partial rebind in SuggestionAdapter.
 */
package app.search.suggestion

import androidx.recyclerview.widget.DiffUtil
import serp.model.Suggestion

internal class SuggestionDiffCallback : DiffUtil.ItemCallback<Suggestion>() {
    override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
        return oldItem.suggestion == newItem.suggestion && oldItem.category == newItem.category
    }

    override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
        return oldItem.usedQuery == newItem.usedQuery
    }

    override fun getChangePayload(oldItem: Suggestion, newItem: Suggestion): Any? {
        return newItem
    }
}
