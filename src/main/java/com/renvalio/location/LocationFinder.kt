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
