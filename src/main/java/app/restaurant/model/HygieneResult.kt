package app.restaurant.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every payload field may be absent, so an absent value and an empty string look the same to
 * callers.
 */
data class HygieneResult(
    @c_2("imageUrl") private val _imageUrl: String?,
    @c_2("alternativeText") private val _alternativeText: String?,
    @c_2("moreInfoUrl") private val _moreInfoUrl: String?,
    @c_2("status") private val _status: String?,
    @c_2("lastInspectionDate") private val _lastInspectionDate: String?,
    @c_2("rating") private val _rating: String?
) {
    /**
     * The empty companion object gives extension functions a HygieneResult.Companion receiver.
     */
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

    val rating
        get() = _rating.orEmpty()
}
