/*
 * Holds a hygiene inspection record that Gson parses from JSON. Each raw value is kept private and
 * nullable, and its public getter returns an empty string instead of null, so callers never have
 * to check.
 */
package app.restaurant.model

import com.google.gson.annotations.SerializedName

data class HygieneResult(
    @SerializedName("imageUrl") private val _imageUrl: String?,
    @SerializedName("alternativeText") private val _alternativeText: String?,
    @SerializedName("moreInfoUrl") private val _moreInfoUrl: String?,
    @SerializedName("status") private val _status: String?,
    @SerializedName("lastInspectionDate") private val _lastInspectionDate: String?,
    @SerializedName("rating") private val _rating: String?
) {
    companion object

    // Nullable Json values are exposed as non-null values

    val imageUrl
        get() = _imageUrl.orEmpty()

    val alternativeText
        get() = _alternativeText.orEmpty()

    val moreInfoUrl
        get() = _moreInfoUrl.orEmpty()

    val status
        get() = _status.orEmpty()

    val lastInspectionDate
        get() = _lastInspectionDate.orEmpty()

    /**
     * The rating stays as the raw text from the JSON, so no number is parsed here.
     */
    val rating
        get() = _rating.orEmpty()
}
