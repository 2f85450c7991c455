package app.deals.model

import json.JsonKey

/**
 * The element type is Any, so items stay untyped after parsing.
 */
data class PopularCategory(
    @JsonKey("Items")
    val popularVariations: List<Any>
)
