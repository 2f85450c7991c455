/*
 * Shows either address suggestions or loading placeholders in one list. It picks the row kind from
 * an adapter-wide flag, not from each item. showPlaceholders and showSuggestions set that flag
 * before submitting their list, so rows created for the new list get the matching holder. Full
 * binds send suggestion rows to SuggestionBinder and stop the shimmer on placeholder rows. Partial
 * binds reuse the payload from SuggestionDiffCallback.
 */
package app.location.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.search.Suggestion
import app.location.databinding.LocationSuggestionItemBinding
import app.location.databinding.PlaceholderBinding

class SuggestionsAdapter(
    private val suggestionBinder: SuggestionBinder,
    private val suggestionClickListener: (Suggestion) -> Unit,
    private val deleteClickListener: (Suggestion) -> Unit
) : ListAdapter<Suggestion, RecyclerView.ViewHolder>(SuggestionDiffCallback()) {

    /**
     * Applies to every row at once, because getItemViewType reads only this flag and never the
     * position.
     */
    private var showingPlaceholder: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left as they are.
        when (holder) {
            is SuggestionViewHolder2 -> suggestionBinder.bind(getItem(position), holder)
            is SuggestionViewHolder -> holder.stopShimmer()
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (showingPlaceholder) VIEW_TYPE_PLACEHOLDER else VIEW_TYPE_SUGGESTION

    fun showPlaceholders() {
        showingPlaceholder = true
        // Ten suggestions with empty text, which the diff treats as one and the same item because
        // it matches rows by text.
        submitList(placeholderItems)
    }

    /** The adapter keeps no chosen row; clearing leaves placeholder mode, so the next list shows as suggestions. */
    fun clearSelection() {
        showingPlaceholder = false
    }

    fun showSuggestions(suggestions: List<Suggestion>) {
        showingPlaceholder = false
        submitList(suggestions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PLACEHOLDER) {
            SuggestionViewHolder(PlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            SuggestionViewHolder2(
                LocationSuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                suggestionClickListener,
                deleteClickListener
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, as for a freshly created row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The latest payload is the new Suggestion from
            // SuggestionDiffCallback.getChangePayload. The row is bound again with it, so the
            // click and delete bindings also carry the new Suggestion.
            val suggestion = payloads.last() as Suggestion
            suggestionBinder.bind(suggestion, holder as SuggestionViewHolder2)
        }
    }

    /**
     * A new list of ten is built on every read.
     */
    private val placeholderItems: List<Suggestion>
        get() {
            return List(10) {
                Suggestion(text = "", type = Suggestion.SuggestionType.LOADING_PLACEHOLDER)
            }
        }

    companion object {
        /**
         * These values are also the viewType passed to onCreateViewHolder, where any value other
         * than 0 yields a suggestion row.
         */
        private const val VIEW_TYPE_PLACEHOLDER = 0
        private const val VIEW_TYPE_SUGGESTION = 1
    }
}
