/*
 * Gson-mapped reorder attributes holding a rank, a quantity and nested deal and modifier groups,
 * read from capitalized JSON names.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName
import app.deals.model.ReorderDealGroup
import app.deals.model.ReorderModifierGroup

/**
 * The modifierGroups list holds ReorderModifierGroup entries, as declared.
 */
data class Attributes(@SerializedName("Rank") val rank: Int,
                      @SerializedName("Quantity") val quantity: Int,
                      @SerializedName("DealGroups") val dealGroups: List<ReorderDealGroup>,
                      @SerializedName("ModifierGroups") val modifierGroups: List<ReorderModifierGroup>
) {
    /**
     * sortOrder always returns rank. For example, Rank 3 gives sortOrder 3.
     */
    val sortOrder: Int get() = rank
}
