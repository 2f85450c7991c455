/*
 * Binds one Suggestion into a row and treats an empty suggestion text as a category header.
 */
package app.search.suggestion

import com.renvalio.serp.screen.model.models.data.ItemPriority
import serp.model.Suggestion

class SuggestionBinder {

    private fun Suggestion.isPlaceholder() = suggestion == ""

    fun bind(suggestion: Suggestion, holder: SuggestionViewHolder) {
        // Each branch sets visibility, enabled state and background explicitly, because a recycled
        // holder may still carry the other kind's state.
        if (suggestion.isPlaceholder()) {
            with(holder) {
                hideName()
                disableLayout()
                bindCategory(suggestion.category, true)
                setDefaultBackground()
            }
        } else {
            with(holder) {
                bind(suggestion.suggestion, suggestion.usedQuery)
                setSuggestionClick(suggestion.suggestion)
                setPressedBackground()
                // NONE gets no caption; after sorting, every non-header item is NONE.
                if (suggestion.category == ItemPriority.NONE) {
                    hideCategory()
                } else {
                    bindCategory(suggestion.category, false)
                }
            }
        }
    }
}
