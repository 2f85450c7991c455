package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * _description is nullable; read it through description.
 */
data class Category(
    @JsonKey("Id")
    val id: String,
    @JsonKey("Name")
    val name: String,
    @JsonKey("Description")
    private val _description: String?,
    @JsonKey("Preview")
    val preview: String,
    @JsonKey("Buy1Get1Free")
    val buy1Get1Free: Boolean,
    @JsonKey("Buy1Get1HalfPrice")
    val buy1Get1HalfPrice: Boolean,
    @JsonKey("ItemIds")
    val itemIds: List<String>
) {
    /**
     * A null or absent Description becomes "".
     */
    val description: String get() = _description.orEmpty()
}
