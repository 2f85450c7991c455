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
}
