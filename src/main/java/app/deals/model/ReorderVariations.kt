package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The menu override's variations from the user's previous orders.
 */
data class ReorderVariations(
    @JsonKey("Variations")
    val variations: List<ReorderVariation>
)
