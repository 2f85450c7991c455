package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a display tag: text and background colour strings, a display name, a lookup key,
 * and integer Index and Priority values.
 */
data class TagDetail(
    @SerializedName("BackgroundColour") val backgroundColour: String,
    @SerializedName("Colour" ) val colour: String,
    @SerializedName("DisplayName" ) val displayName: String,
    @SerializedName("Index") val index: Int,
    @SerializedName("Key") val key: String,
    @SerializedName("Priority") val priority: Int,
)
