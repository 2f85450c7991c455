/*
 * Holds whether a login is authenticated as one immutable flag.
 */
package login2

data class LoginDetails(
    val authenticated: Boolean,
)
