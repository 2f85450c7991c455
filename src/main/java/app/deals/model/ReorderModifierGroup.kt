package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * A modifier group of a past order's line: the modifiers chosen in it, each with its quantity.
 */
data class ReorderModifierGroup(@SerializedName("Id") val id: String,
                                @SerializedName("Modifiers") val modifiers: List<ReorderModifier>
)
