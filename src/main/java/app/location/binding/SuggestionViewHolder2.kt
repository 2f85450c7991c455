/*
 * Binds one address suggestion row in a RecyclerView: the postcode with the typed query
 * highlighted, the long address, a tinted icon chosen by suggestion type and, for recent addresses
 * only, a delete button. bindSuggestionClick and bindDeleteClick capture a Suggestion in click
 * listeners that forward it to the two lambdas given at construction.
 */
package app.location.binding

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.address.search.Suggestion
import app.location.databinding.LocationSuggestionItemBinding
import com.privomex.style.R
import theme.resolveColorAttr

class SuggestionViewHolder2(
  private val binding: LocationSuggestionItemBinding,
  val suggestionClickListener: (Suggestion) -> Unit,
  val deleteClickListener: (Suggestion) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Read from the root view on each access, so it always reflects the context the row is inflated
   * in.
   */
  private val context: Context
    get() = binding.root.context

  fun applyContainerBackground() {
    binding.containerLayout
      .setBackgroundColor(
        context.resolveColorAttr(R.attr.jetContainerDefault)
      )
  }

  /**
   * Re-enables the row as well as setting the listener, so a recycled row is clickable again.
   */
  fun bindSuggestionClick(suggestion: Suggestion) {
    binding.containerLayout.apply {
      isEnabled = true
      setOnClickListener {
        suggestionClickListener(suggestion)
      }
    }
  }

  fun bindDeleteClick(suggestion: Suggestion) {
    binding.imageDelete.setOnClickListener {
      deleteClickListener(suggestion)
    }
  }

  @SuppressLint("DefaultLocale")
  fun bindSuggestion(
    suggestionPostCode: String,
    suggestionLongAddress: String,
    usedQuery: String,
    type: Suggestion.SuggestionType
  ) {
    // capitalize changes only the first character, so "ab1 2cd" becomes "Ab1 2cd"; the query is
    // trimmed, so " ab1 " is passed as "ab1".
    val postcode = suggestionPostCode.capitalize()
    val query = usedQuery.trim()

    binding.suggestionPostCode
      .setText(
        SuggestionHighlighter.highlight(postcode, query)
      )

    binding.suggestionLongAddress.text = suggestionLongAddress

    binding.suggestionPostCode.visibility = View.VISIBLE

    // Both branches set the delete button's visibility, so a recycled row never keeps the previous
    // row's button. The !! throws if the drawable cannot be loaded.
    when (type) {
      Suggestion.SuggestionType.RECENT_ADDRESS -> {
        ContextCompat.getDrawable(binding.root.context, com.renvalio.app.design.R.drawable.iconography_clock)!!
          .also { icon ->
            val color = context.resolveColorAttr(R.attr.jetContentDefault)
            DrawableCompat.setTint(icon, color)
            binding.imageIcon.setImageDrawable(icon)
          }
        binding.imageDelete.visibility = View.VISIBLE
      }
      else -> {
        ContextCompat.getDrawable(binding.root.context, com.renvalio.app.design.R.drawable.iconography_pin)!!
          .also { icon ->
            val color = context.resolveColorAttr(R.attr.jetContentDefault)
            DrawableCompat.setTint(icon, color)
            binding.imageIcon.setImageDrawable(icon)
          }
        binding.imageDelete.visibility = View.GONE
      }
    }
  }
}
