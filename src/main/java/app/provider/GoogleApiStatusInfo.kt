/*
 * Holds a Google geocoding call's endpoint, parameters and status for
 * ApiLogReporter.logGoogleApiStatus.
 */
package app.provider

import geocoding.ApiStatus

data class GoogleApiStatusInfo(
    val endpoint: String,
    val parameters: String,
    val status: ApiStatus
)
