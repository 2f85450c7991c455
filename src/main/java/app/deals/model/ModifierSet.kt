package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the item details' ModifierSets: the id a modifier group lists, with its modifier.
 */
data class ModifierSet(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Modifier")
    val modifier: Modifier
)
