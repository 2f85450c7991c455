/*
 * User identity for bug reporting: either a name and email, or unknown.
 */
package app.instabug

sealed class UserDetails {
    data class Known(val name: String, val email: String) : UserDetails()

    object Unknown : UserDetails()
}
