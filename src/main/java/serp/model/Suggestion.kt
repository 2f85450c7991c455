/*
 * Pairs one suggestion text with its ItemPriority category and the query that produced it.
 */
package serp.model

import com.renvalio.serp.screen.model.models.data.ItemPriority

data class Suggestion (
    val suggestion: String,
    val category: ItemPriority,
    val usedQuery: String
)
