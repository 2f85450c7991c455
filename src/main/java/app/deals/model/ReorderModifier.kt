package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Pairs a modifier id with how many of it were ordered.
 */
data class ReorderModifier( @JsonKey("Id") val id: String,
                            @JsonKey("Quantity") val quantity: Int
)
