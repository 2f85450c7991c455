package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * A deal group of a past order's line: the variations chosen in it.
 */
data class ReorderDealGroup(@SerializedName("Id") val id: String,
                            @SerializedName("Variations") val variations: List<ReorderDealVariation>
)
