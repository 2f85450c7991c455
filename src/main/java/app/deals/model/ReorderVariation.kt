package app.deals.model

import json.JsonKey

/**
 * type is a raw String, not an enum.
 */
data class ReorderVariation(
    @JsonKey("Id")
    val id: String,
    @JsonKey("Type")
    val type: String,
    @JsonKey("Attributes")
    val attributes: Attributes
)
