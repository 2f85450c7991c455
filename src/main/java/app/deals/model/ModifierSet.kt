package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One entry of the item details' ModifierSets: the id a modifier group lists, with its modifier.
 */
data class ModifierSet(
    @JsonKey("Id")
    val id: String,
    @JsonKey("Modifier")
    val modifier: Modifier
)
