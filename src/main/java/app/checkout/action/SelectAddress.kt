/*
 * displayGeocodingError defaults to false, so SelectAddress() equals SelectAddress(false).
 */
package app.checkout.action

data class SelectAddress(val displayGeocodingError: Boolean = false) : CustomerDetailsAction()
