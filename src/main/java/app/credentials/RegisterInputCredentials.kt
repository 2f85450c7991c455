/*
 * Registration form input, where only lastName may be null.
 */
package app.credentials

data class RegisterInputCredentials(
    val name: String,
    val lastName: String?,
    val email: String,
    val password: String
)
