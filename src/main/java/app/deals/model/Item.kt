package app.deals.model

import com.renvalio.menu.network.model.ImageSource
import com.google.gson.annotations.SerializedName as c_2

/**
 * Nullable fields stay private behind getters that return empty values instead of null.
 */
data class Item(
    @c_2("Id") val id: String,
    @c_2("Type") val type: String,
    @c_2("Name") private val _name: String?,
    @c_2("Description") private val _description: String?,
    @c_2("Labels") val labels: List<String>,
    @c_2("Variations") val variations: List<Variation>,
    @c_2("HasVariablePrice") val hasVariablePrice: Boolean,
    @c_2("ImageSources") private val _imageSources: List<ImageSource>?,
) {

    /**
     * A null name or description reads as an empty string, and null image sources read as an empty
     * list.
     */
    val name: String
        get() = _name ?: ""

    val description: String
        get() = _description ?: ""

    val imageSources: List<ImageSource>
        get() = _imageSources ?: emptyList()
}
