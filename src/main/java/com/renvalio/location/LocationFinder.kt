package com.renvalio.location

/**
 * Finds the postcode for a point. [reverseGeocode] throws [NotFoundException] when no address with
 * a (valid) postcode is found there.
 */
fun interface LocationFinder {
    @Throws(NotFoundException::class)
    fun reverseGeocode(latitude: Double, longitude: Double): MatchedSection

    class NotFoundException : Exception {
        constructor() : super()
        constructor(cause: Throwable) : super(cause)
    }
}

/** The point looked up, with the postcode found for it and its locality (empty when unknown). */
data class MatchedSection(
    val latitude: Double,
    val longitude: Double,
    val postCode: String?,
    val locality: String,
)

/** [LocationFinder.reverseGeocode] as a result: a [LocationFinder.NotFoundException] makes it unsuccessful with it as [error]. */
fun LocationFinder.find(latitude: Double, longitude: Double): FinderResult =
    try {
        FinderResult(reverseGeocode(latitude, longitude).postCode)
    } catch (e: LocationFinder.NotFoundException) {
        FinderResult(null, e)
    }

class FinderResult(val postcode: String?, val error: Throwable = LocationFinder.NotFoundException()) {
    fun isSuccessful() = postcode != null
}
