package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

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
