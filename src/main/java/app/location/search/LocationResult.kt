package app.location.search

/**
 * The outcome of checking the text of the location box: a valid [location] (a postcode) with any
 * extra words typed after it, or the string resource of the error to show.
 */
open class LocationResult(
    private val valid: Boolean,
    private val ambiguous: Boolean,
    val location: String,
    val errorRes: Int,
    val inputExtra: String?,
    private val addressMissing: Boolean = false
) {
    /** The postcode searched for; empty unless valid. */
    val postcode: String
        get() = if (valid) location else ""

    fun isValid(): Boolean = valid

    /** The text looks like a postcode but is not a whole one. */
    fun isAmbiguous(): Boolean = ambiguous

    /** The text holds no postcode at all. */
    fun isAddressMissing(): Boolean = addressMissing
}

typealias ValidationResult = LocationResult

typealias LocationValidationResult = LocationResult
