package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A modifier group of a past order's line: the modifiers chosen in it, each with its quantity.
 */
data class ReorderModifierGroup(@JsonKey("Id") val id: String,
                                @JsonKey("Modifiers") val modifiers: List<ReorderModifier>
)
