/*
 * Bundles the deal groups, modifier groups and modifier sets Gson reads for an item, all declared
 * as non-null lists.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class ItemDetails(
    @SerializedName("DealGroups")
    val dealGroups: List<DealGroup>,
    @SerializedName("ModifierGroups")
    val modifierGroups: List<ModifierGroup>,
    @SerializedName("ModifierSets")
    val modifierSets: List<ModifierSet>,
)
