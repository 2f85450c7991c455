/*
 * Lists three kinds of login failure: wrong credentials, too many connections and a generic error.
 */
package login

enum class LoginError {
    WRONG_CREDENTIALS,
    TOO_MANY_CONNECTIONS,
    GENERIC_ERROR
}
