package app.deals.model

import com.renvalio.menu.network.model.VariationType
import com.google.gson.annotations.SerializedName

/**
 * Describes one priced variation of an item: a VariationType, a Double base price and the menu
 * group ids it belongs to. Name, modifier group ids and deal group ids are nullable private fields
 * read through getters that give empty values instead.
 */
data class Variation(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    private val _name: String?,
    @SerializedName("Type")
    val type: VariationType,
    @SerializedName("BasePrice")
    val basePrice: Double,
    @SerializedName("MenuGroupIds")
    val menuGroupIds: List<String>,
    @SerializedName("ModifierGroupsIds")
    private val _modifierGroupsIds: List<String>?,
    @SerializedName("DealGroupsIds")
    private val _dealGroupsIds: List<String>?,
) {

    val name : String
        get() = _name ?: ""

    /**
     * Re-evaluated on each read, so a missing ModifierGroupsIds yields an empty list rather than
     * null; dealGroupsIds below behaves the same.
     */
    val modifierGroupsIds : List<String>
        get() = _modifierGroupsIds ?: emptyList()

    val dealGroupsIds : List<String>
        get() = _dealGroupsIds ?: emptyList()
}
