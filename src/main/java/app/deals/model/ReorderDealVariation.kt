package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.deals.model.ReorderModifierGroup as Restaurant2

/**
 * The modifierGroups key name ModifierGroups matches Attributes.
 */
data class ReorderDealVariation(@JsonKey("Id") val id: String,
                                @JsonKey("Quantity") val quantity: Int,
                                @JsonKey("ModifierGroups") val modifierGroups: List<Restaurant2>
) {
    val variationId: String get() = id
}
