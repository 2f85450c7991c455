/*
 * Two-state flag, set by AddressIntentParser from the geocode-validation extra.
 */
package app.addressbook

sealed class GeocodeValidation {
    object Enabled : GeocodeValidation() {
    }

    object Disabled : GeocodeValidation() {
    }
}
