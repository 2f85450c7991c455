/*
 * Gson model of one recommended product. Nullable JSON fields stay private and are read through
 * non-null getters, and price maps from basePrice.
 */
package app.deals.model

import com.renvalio.menu.network.model.VariationType
import com.google.gson.annotations.SerializedName

data class CrossSellRecommendation(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("imageUrl")
    private val _imageUrl: String?,
    @SerializedName("name")
    val name : String,
    @SerializedName("basePrice")
    val price: Double,
    @SerializedName("isComplex")
    val isComplex: Boolean,
    @SerializedName("parentItemId")
    val parentItemId: String,
    @SerializedName("variationType")
    val variationType: VariationType?,
    @SerializedName("isPromoted")
    private val _isPromoted: Boolean?,
    @SerializedName("description")
    private val _description: String?,
){
    /**
     * A null imageUrl becomes an empty string.
     */
    val imageUrl: String get() = _imageUrl.orEmpty()
    /**
     * A missing or null isPromoted counts as false.
     */
    val isPromoted: Boolean get() = _isPromoted ?: false
    /**
     * A null description becomes an empty string.
     */
    val description: String get() = _description.orEmpty()
}
