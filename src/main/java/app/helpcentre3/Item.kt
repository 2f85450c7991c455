/*
 * Gson model for an item with an id, a name and a price kept as a string; requireAdditionalContext
 * fills isComplexItem, and extraDetail fills the nullable description.
 */
package app.helpcentre3

import com.google.gson.annotations.SerializedName

data class Item(
    @field:SerializedName("id") var id: String,
    @field:SerializedName("name") var name: String,
    @field:SerializedName("price") var price: String,
    @field:SerializedName("requireAdditionalContext") var isComplexItem: Boolean,
    @field:SerializedName("extraDetail") var description: String?
) {
    /** isComplexItem under its JSON name. */
    val requireAdditionalContext: Boolean get() = isComplexItem
}
