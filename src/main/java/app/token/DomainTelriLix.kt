/*
 * Holds a client token together with its expiry value and token type.
 */
package app.token

data class DomainTelriLix(
    val clientToken: String,
    val expiresIn: Long,
    val tokenType: String
)
