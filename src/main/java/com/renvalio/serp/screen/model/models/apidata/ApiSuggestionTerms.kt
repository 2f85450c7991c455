package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Autocomplete terms for a partly typed search.
 */
@Serializable
data class ApiSuggestionTerms(
    @SerialName("Terms") val terms: List<ApiSuggestionTerm> = emptyList(),
)

/**
 * One term and what it matched: "restaurant", "dish" or "cuisine".
 */
@Serializable
data class ApiSuggestionTerm(
    @SerialName("Term") val suggestion: String,
    @SerialName("Category") val category: String,
)
