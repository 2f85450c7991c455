package ui.autocomplete

/**
 * Tells where address suggestions come from: Google Places (coordinates with the postcode) or a
 * postcode search.
 */
interface SourceChecker {

    fun isGooglePlaces(): Boolean

    /**
     * The form HomeActivity reads: true when Places suggestions, and so coordinates, are available.
     */
    fun isAvailable(): Boolean = isGooglePlaces()

    /** Postcode search: typed text is validated and searched as it stands. */
    fun isSavedSource(): Boolean = !isGooglePlaces()

    /** Places search: the location is resolved to coordinates. */
    fun isGeoSource(): Boolean = isGooglePlaces()

    /** True when typed text can be searched directly, with no suggestions picker needed. */
    fun isSourceAvailable(): Boolean = isSavedSource()
}
