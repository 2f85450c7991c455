package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey
import app.deals.model.ReorderDealGroup as DealGroupItem
import app.deals.model.ReorderModifierGroup as Restaurant2

/**
 * The modifierGroups list holds Restaurant2 entries, as declared.
 */
data class Attributes(@JsonKey("Rank") val rank: Int,
                      @JsonKey("Quantity") val quantity: Int,
                      @JsonKey("DealGroups") val dealGroups: List<DealGroupItem>,
                      @JsonKey("ModifierGroups") val modifierGroups: List<Restaurant2>
) {
    val sortOrder: Int get() = rank
}
