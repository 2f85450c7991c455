package app.deals.model

import com.renvalio.menu.network.model.ImageSource
import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("Id") val id: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Name") private val _name: String?,
    @SerializedName("Description") private val _description: String?,
    @SerializedName("Labels") val labels: List<String>,
    @SerializedName("Variations") val variations: List<Variation>,
    @SerializedName("HasVariablePrice") val hasVariablePrice: Boolean,
    @SerializedName("ImageSources") private val _imageSources: List<ImageSource>?,
) {

    /**
     * Has no backing field, so every read re-checks _name and gives "" when Name was missing or
     * null; data class equality still compares _name itself.
     */
    val name: String
        get() = _name ?: ""

    val description: String
        get() = _description ?: ""

    val imageSources: List<ImageSource>
        get() = _imageSources ?: emptyList()
}
