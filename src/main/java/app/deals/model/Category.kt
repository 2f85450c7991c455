/*
 * Gson model of a menu category with its item ids and two buy-one offer flags. The nullable JSON
 * Description is exposed as a non-null value.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Description")
    private val _description: String?,
    @SerializedName("Preview")
    val preview: String,
    @SerializedName("Buy1Get1Free")
    val buy1Get1Free: Boolean,
    @SerializedName("Buy1Get1HalfPrice")
    val buy1Get1HalfPrice: Boolean,
    @SerializedName("ItemIds")
    val itemIds: List<String>
) {
    /**
     * A missing or null Description reads as an empty string.
     */
    val description: String get() = _description.orEmpty()
}
