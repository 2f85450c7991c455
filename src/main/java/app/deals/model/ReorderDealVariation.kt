/*
 * Gson model of a reordered deal variation with its quantity and modifier groups.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName
import app.deals.model.ReorderModifierGroup

data class ReorderDealVariation(@SerializedName("Id") val id: String,
                                @SerializedName("Quantity") val quantity: Int,
                                @SerializedName("ModifierGroups") val modifierGroups: List<ReorderModifierGroup>
) {
    /**
     * variationId just returns id.
     */
    val variationId: String get() = id
}
