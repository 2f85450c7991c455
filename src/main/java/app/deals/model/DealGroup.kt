package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * _name is nullable; read it through name.
 */
data class DealGroup(@JsonKey("Id") val id: String,
                     @JsonKey("NumberOfChoices") val numberOfChoices: Int,
                     @JsonKey("DealItemVariations") val dealItemVariations: List<DealItemVariation>,
                     @JsonKey("Name") private val _name: String?
) {
    /**
     * A null Name becomes "".
     */
    val name: String get() = _name.orEmpty()
}
