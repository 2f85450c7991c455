/*
 * Header states: loading, success with the label text, or failure.
 */
package app.offers.header

sealed class LocationHeaderState {
    object Loading : LocationHeaderState()
    data class Success(val label: String) : LocationHeaderState()
    object Failure : LocationHeaderState()
}
