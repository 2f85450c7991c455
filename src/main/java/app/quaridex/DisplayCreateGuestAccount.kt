/*
 * Carries the first name, last name and email that the guest registration form submits to its
 * callback.
 */
package app.quaridex

data class DisplayCreateGuestAccount(
    val firstName: String,
    val lastName: String,
    val email: String
)
