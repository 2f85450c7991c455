package app.deals.model

import com.renvalio.menu.network.model.VariationType
import com.google.gson.annotations.SerializedName as c_2

/**
 * basePrice is a Double, unlike the Int amounts used for fees.
 */
data class Variation(
    @c_2("Id")
    val id: String,
    @c_2("Name")
    private val _name: String?,
    @c_2("Type")
    val type: VariationType,
    @c_2("BasePrice")
    val basePrice: Double,
    @c_2("MenuGroupIds")
    val menuGroupIds: List<String>,
    @c_2("ModifierGroupsIds")
    private val _modifierGroupsIds: List<String>?,
    @c_2("DealGroupsIds")
    private val _dealGroupsIds: List<String>?,
) {

    /**
     * A null name reads as an empty string.
     */
    val name : String
        get() = _name ?: ""

    /**
     * Missing id lists read as empty lists, so callers can iterate without null checks.
     */
    val modifierGroupsIds : List<String>
        get() = _modifierGroupsIds ?: emptyList()

    val dealGroupsIds : List<String>
        get() = _dealGroupsIds ?: emptyList()
}
