package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A deal group of a past order's line: the variations chosen in it.
 */
data class ReorderDealGroup(@JsonKey("Id") val id: String,
                            @JsonKey("Variations") val variations: List<ReorderDealVariation>
)
