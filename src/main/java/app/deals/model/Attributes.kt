package app.deals.model

import com.google.gson.annotations.SerializedName
import app.deals.model.ReorderDealGroup as DealGroupItem
import app.deals.model.ReorderModifierGroup as Restaurant2

/**
 * The modifierGroups list holds Restaurant2 entries, as declared.
 */
data class Attributes(@SerializedName("Rank") val rank: Int,
                      @SerializedName("Quantity") val quantity: Int,
                      @SerializedName("DealGroups") val dealGroups: List<DealGroupItem>,
                      @SerializedName("ModifierGroups") val modifierGroups: List<Restaurant2>
) {
    val sortOrder: Int get() = rank
}
