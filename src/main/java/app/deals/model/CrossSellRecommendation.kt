package app.deals.model

import com.renvalio.menu.network.model.VariationType
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Optional fields sit behind private nullable properties with non-null getters.
 */
data class CrossSellRecommendation(
    @JsonKey("productId")
    val productId: String,
    @JsonKey("imageUrl")
    private val _imageUrl: String?,
    @JsonKey("name")
    val name : String,
    @JsonKey("basePrice")
    val price: Double,
    @JsonKey("isComplex")
    val isComplex: Boolean,
    @JsonKey("parentItemId")
    val parentItemId: String,
    @JsonKey("variationType")
    val variationType: VariationType?,
    @JsonKey("isPromoted")
    private val _isPromoted: Boolean?,
    @JsonKey("description")
    private val _description: String?,
){
    /**
     * A null image URL becomes "".
     */
    val imageUrl: String get() = _imageUrl.orEmpty()
    /**
     * A missing isPromoted counts as not promoted.
     */
    val isPromoted: Boolean get() = _isPromoted ?: false
    val description: String get() = _description.orEmpty()
}
