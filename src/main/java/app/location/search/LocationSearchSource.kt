package app.location.search

/**
 * Checks the text typed into the location box.
 */
abstract class LocationSearchSource {

    abstract fun resolveLocation(location: String): LocationResult
}
