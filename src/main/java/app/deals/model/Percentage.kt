package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Properties map to the PascalCase JSON keys named in each annotation.
 */
data class Percentage(
    @JsonKey("MinAmount")
    val minAmount: Int,
    @JsonKey("MaxAmount")
    val maxAmount: Int,
    @JsonKey("Percent")
    val percent: Double
)
