package app.helpcentre3

import com.google.gson.annotations.SerializedName as c_2

/**
 * isComplexItem is annotated requireAdditionalContext; price is a String, and description may be
 * null.
 */
data class Item(
    @field:c_2("id") var id: String,
    @field:c_2("name") var name: String,
    @field:c_2("price") var price: String,
    @field:c_2("requireAdditionalContext") var isComplexItem: Boolean,
    @field:c_2("extraDetail") var description: String?
) {
    /** isComplexItem under its JSON name. */
    val requireAdditionalContext: Boolean get() = isComplexItem
}
