package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three lists are non-nullable, unlike the id lists on Variation.
 */
data class ItemDetails(
    @c_2("DealGroups")
    val dealGroups: List<DealGroup>,
    @c_2("ModifierGroups")
    val modifierGroups: List<ModifierGroup>,
    @c_2("ModifierSets")
    val modifierSets: List<ModifierSet>,
)
