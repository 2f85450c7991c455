/*
 * Groups the suggestions returned for one query and keeps that query as usedQuery.
 */
package serp.model

data class SuggestionResponse(
    val usedQuery: String,
    val suggestions: List<Suggestion>
)
