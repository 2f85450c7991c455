/*
 * Reasons a login attempt can fail: too many connections, or generic.
 */
package auth.login2

enum class LoginError {
    TOO_MANY_CONNECTIONS,
    GENERIC_ERROR
}
