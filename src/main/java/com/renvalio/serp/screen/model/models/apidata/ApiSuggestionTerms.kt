package com.renvalio.serp.screen.model.models.apidata

import com.google.gson.annotations.SerializedName

/**
 * Autocomplete terms for a partly typed search.
 */
data class ApiSuggestionTerms(
    @SerializedName("Terms") val terms: List<ApiSuggestionTerm> = emptyList(),
)

/**
 * One term and what it matched: "restaurant", "dish" or "cuisine".
 */
data class ApiSuggestionTerm(
    @SerializedName("Term") val suggestion: String,
    @SerializedName("Category") val category: String,
)
