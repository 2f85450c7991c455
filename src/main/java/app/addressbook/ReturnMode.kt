/*
 * Set by AddressIntentParser from the return-on-select extra; an absent extra means Browse.
 */
package app.addressbook

sealed class ReturnMode {
    object ReturnOnSelect : ReturnMode() {
    }

    object Browse : ReturnMode() {
    }
}
