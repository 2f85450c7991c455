/*
 * Events that the confirmation screen reports: start, cancel, confirming a country, an error with
 * text, and success.
 */
package app.store

import app.config.Country

sealed class ConfirmScreenEvent {
    object Start : ConfirmScreenEvent()
    object Cancel : ConfirmScreenEvent()
    data class Confirm(val countryCode: Country) : ConfirmScreenEvent()
    data class Error(val description: String) : ConfirmScreenEvent()
    object Success : ConfirmScreenEvent()
}
