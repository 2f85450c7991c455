package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * The menu override's variations from the user's previous orders.
 */
data class ReorderVariations(
    @SerializedName("Variations")
    val variations: List<ReorderVariation>
)
