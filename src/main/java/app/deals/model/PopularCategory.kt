package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The element type is Any, so items stay untyped after parsing.
 */
data class PopularCategory(
    @JsonKey("Items")
    val popularVariations: List<Any>
)
