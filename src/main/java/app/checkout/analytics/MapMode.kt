/*
 * Map display layer; ConfirmAddressTracker reports NORMAL as road and anything else as satellite.
 */
package app.checkout.analytics

enum class MapMode {
    NORMAL,
    SATELLITE;
}
