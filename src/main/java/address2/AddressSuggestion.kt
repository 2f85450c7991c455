/*
 * Holds one suggestion: its id, SuggestionType kind and display strings.
 */
package address2

data class AddressSuggestion(
    val id: String,
    val type: SuggestionType,
    val text: String,
    val highlight: String,
    val description: String
)
