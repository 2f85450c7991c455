/*
 * Builds a styled copy of a suggestion name with the part that matches the query in bold. Both
 * strings pass through toUpperAlphanumeric before the search. The match position found there then
 * cuts the original name into a before piece, a bold piece and an after piece.
 */
package app.location.binding

import android.text.SpannableStringBuilder
import androidx.core.text.bold
import app.utils.android.toUpperAlphanumeric

internal object SuggestionHighlighter {
    fun highlight(suggestionName: String, usedQuery: String): SpannableStringBuilder {
        val query = usedQuery.toUpperAlphanumeric()
        val suggestionNameUppercase = suggestionName.toUpperAlphanumeric()

        // Example: a match at index 2 with a three-character query gives an end of 5, so
        // characters 2 to 4 are bold.
        val queryStartIndex = suggestionNameUppercase.indexOf(query, ignoreCase = true)
        val queryEndIndex = queryStartIndex + query.length

        // No match gives a start of -1, and the name comes back unstyled.
        if (queryStartIndex < 0 || queryEndIndex < 0) return SpannableStringBuilder(suggestionName)
        val correspondingQueryWord = suggestionName.substring(queryStartIndex, queryEndIndex)

        // A matched part containing a space widens the bold range by one character
        return if (correspondingQueryWord.contains(" ")) {
            SpannableStringBuilder()
                .append(suggestionName.substring(0, queryStartIndex))
                .bold {
                    // With a space in the match, the bold run takes one more character: start 2
                    // and end 5 bold characters 2 to 5, and the tail starts at 6.
                    append(suggestionName.substring(queryStartIndex, queryEndIndex + 1))
                }.append(suggestionName.substring(queryEndIndex + 1, suggestionName.length))
        } else {
            SpannableStringBuilder()
                .append(suggestionName.substring(0, queryStartIndex))
                .bold {
                    append(suggestionName.substring(queryStartIndex, queryEndIndex))
                }.append(suggestionName.substring(queryEndIndex, suggestionName.length))
        }
    }
}
