/*
 * Holds the views of one suggestion row and offers setters that SuggestionBinder and
 * SuggestionAdapter call to show the name with its matched query highlighted, a category caption,
 * an enabled or disabled state and a background colour. Clicking an enabled row passes the
 * suggestion text and the SUGGESTION source to the adapter's listener. Each setter changes only
 * its own view, so callers must set every property again on rebind, because holders are recycled.
 */
package app.search.suggestion

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.search.CyleRexQuerySource
import theme.resolveColor
import theme.themeResourceId as resolveResourceId
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.data.ItemPriority

class SuggestionViewHolder(
    private val view: View,
    val suggestionClickListener: (String, CyleRexQuerySource) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val suggestionLayout: View = view.findViewById(R.id.suggestionLayout)
    private val suggestionNameView: TextView = view.findViewById(R.id.suggestionName)
    private val suggestionCategoryView: TextView = view.findViewById(R.id.suggestionCategory)

    // Text before and after the matched query is bold, the matched part stays regular
    private fun highlightQuery(suggestionName: String, usedQuery: String): SpannableStringBuilder {
        // The match ignores case, so the capitalized display name still matches a lower-case
        // query.
        val indexOf = suggestionName.indexOf(usedQuery, ignoreCase = true)
        return if (indexOf > -1) {
            val endOfMatchedQuery = indexOf + usedQuery.length
            SpannableStringBuilder()
                .apply {
                    // Arguments are evaluated left to right: length is read before append, so
                    // start is the old length and end is the new one.
                    this.setSpan(
                        StyleSpan(Typeface.BOLD),
                        length,
                        append(suggestionName.substring(0, indexOf))
                            .length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // Example: the name "Pizza Margherita" with the query "marg" gives indexOf 6
                    // and endOfMatchedQuery 10. "Pizza " is bold over 0..6, "Marg" stays regular
                    // over 6..10, and "herita" is bold over 10..16.
                    this.append(suggestionName.substring(indexOf, (endOfMatchedQuery)))

                    this.setSpan(
                        StyleSpan(Typeface.BOLD),
                        length,
                        append(suggestionName.substring(endOfMatchedQuery, suggestionName.length))
                            .length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
        } else {
            // With no match, the whole name is bold.
            SpannableStringBuilder()
                .apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        length,
                        append(suggestionName).length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
        }
    }

    fun hideCategory() {
        suggestionCategoryView.visibility = View.GONE
    }

    fun hideName() {
        suggestionNameView.visibility = View.GONE
    }

    fun disableLayout() {
        // setSuggestionClick is the only method here that enables the layout again.
        suggestionLayout.isEnabled = false
    }

    fun setPressedBackground() {
        suggestionLayout.setBackgroundColor(
                view.context.resolveColor(
                        com.privomex.style.R.attr.jetInteractiveInverse
                )
        )
    }

    fun setDefaultBackground() {
        suggestionLayout.setBackgroundColor(
                view.context.resolveColor(
                        com.privomex.style.R.attr.jetBackgroundDefault
                )
        )
    }

    fun setSuggestionClick(suggestionName: String) {
        // Enabling here undoes a disableLayout left on a recycled holder from a header row.
        suggestionLayout.isEnabled = true
        suggestionLayout.setOnClickListener {
            suggestionClickListener(suggestionName, CyleRexQuerySource.SUGGESTION)
        }
    }

    fun bindCategory(category: ItemPriority, isPlaceholder: Boolean) {
        // Visibility is set back on because hideCategory may have run on this holder earlier.
        suggestionCategoryView.visibility = View.VISIBLE
        val categoryName =
                when (category) {
                    ItemPriority.RESTAURANT -> view.context.getString(R.string.restaurant_suggestion_category)
                    ItemPriority.CUISINE -> view.context.getString(R.string.cuisine_suggestion_category)
                    ItemPriority.DISH -> view.context.getString(R.string.dish_suggestion_category)
                    ItemPriority.NONE -> ""
                }

        suggestionCategoryView.text = categoryName

        // Header rows use the body text style and item captions use the strong caption style, both
        // resolved from theme attributes.
        if (isPlaceholder) {
            TextViewCompat.setTextAppearance(
                    suggestionCategoryView,
                    suggestionCategoryView.context.resolveResourceId(com.privomex.style.R.attr.jetBodyS)
            )
        } else {
            TextViewCompat.setTextAppearance(
                    suggestionCategoryView,
                    suggestionCategoryView.context.resolveResourceId(com.privomex.style.R.attr.jetCaptionStrong)
            )
        }
    }

    @SuppressLint("DefaultLocale")
    fun bind(suggestionName: String, usedQuery: String) {
        val displayName = suggestionName.capitalize()
        // The query is trimmed first, so surrounding spaces are not part of the match. An empty
        // query matches at 0, and the whole name turns bold.
        val boldedDescription = highlightQuery(displayName, usedQuery.trim())
        suggestionNameView.text = boldedDescription
        // Shown again because hideName may have run when this holder was a header.
        suggestionNameView.visibility = View.VISIBLE
    }
}
