/*
 * Closed set of authentication events: three data classes carry account details from an accepted
 * hint, the outcome of a save attempt, or retrieved saved credentials, while ClearEvent carries
 * nothing.
 */
package app.account.injection

sealed class AuthEvent {
    data class HintAcceptedEvent(
        val name: String,
        val lastName: String?,
        val email: String,
        val password: String?
    ) : AuthEvent()

    data class SaveAttemptEvent(
        val success: Boolean,
        val userRequested: Boolean
    ) : AuthEvent()

    data class GetSavedAccountSuccessEvent(
        val email: String,
        val password: String,
        val userRequested: Boolean
    ) : AuthEvent()

    object ClearEvent : AuthEvent()
}
