/*
 * Fills one suggestion row by passing the text fields to the holder, then the click and delete
 * handlers, and applies the background last.
 */
package app.location.binding

import app.address.search.Suggestion

class SuggestionBinder() {

    fun bind(suggestion: Suggestion, holder: SuggestionViewHolder2) {
        holder.bindSuggestion(suggestion.text, suggestion.description, suggestion.usedQuery, suggestion.type)
        holder.bindSuggestionClick(suggestion)
        holder.bindDeleteClick(suggestion)
        holder.applyContainerBackground()
    }
}
