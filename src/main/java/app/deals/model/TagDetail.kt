package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Colours stay raw strings; index and priority are unchecked integers.
 */
data class TagDetail(
    @c_2("BackgroundColour") val backgroundColour: String,
    @c_2("Colour" ) val colour: String,
    @c_2("DisplayName" ) val displayName: String,
    @c_2("Index") val index: Int,
    @c_2("Key") val key: String,
    @c_2("Priority") val priority: Int,
)
