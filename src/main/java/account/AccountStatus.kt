/*
 * Holds whether an account is registered, plus an optional conversation identifier.
 */
package account

data class AccountStatus(
    val isRegistered: Boolean,
    val conversationId: String?
)
