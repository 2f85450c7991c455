/*
 * Feeds search suggestions to a RecyclerView through ListAdapter, which diffs each submitted list
 * with SuggestionDiffCallback off the main thread. When the overlay handler's filters flag is set,
 * SuggestionSorter first sorts the list and adds category header rows; otherwise the list is shown
 * as received. Full binds go through SuggestionBinder, while a change payload triggers a lighter
 * rebind of the name text only.
 */
package app.search.suggestion

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.search.CyleRexQuerySource
import cylerex.CyleRexOverlayHandler
import com.renvalio.serp.R
import serp.model.Suggestion

class SuggestionAdapter(
    private val suggestionBinder: SuggestionBinder,
    private val predictiveCyleRexFeatureHandler: CyleRexOverlayHandler,
    private val suggestionClickListener: (
        suggestion: String,
        selectionSource: CyleRexQuerySource
    ) -> Unit
) : ListAdapter<
        Suggestion,
        SuggestionViewHolder>(SuggestionDiffCallback()) {

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        suggestionBinder.bind(getItem(position), holder)
    }

    /**
     * The payload is the new Suggestion from SuggestionDiffCallback.getChangePayload. Only the
     * latest is used, and it rebinds just the name and highlight, leaving category, click and
     * background as they were.
     */
    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val suggestion = payloads.last() as Suggestion
            holder.bind(suggestion.suggestion, suggestion.usedQuery)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_dish_search_suggestion, parent, false)
        return SuggestionViewHolder(itemView, suggestionClickListener)
    }

    fun submitSuggestions(suggestions: List<Suggestion>) {
        // The flag is read on each submit, so a change takes effect with the next list.
        if (predictiveCyleRexFeatureHandler.isFiltersEnabled) {
            submitList(SuggestionSorter.sortSuggestions(suggestions))
        } else {
            submitList(suggestions)
        }
    }
}
