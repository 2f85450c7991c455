/*
 * Translates each AuthEvent subtype one to one into a LoginResult, copying fields in order, so the
 * event's name becomes id, and ClearEvent becomes the field-less NoHint. The expression-bodied
 * when has no else, so it compiles only while these four branches cover every AuthEvent.
 */
package app.singleton.provider

import app.account.injection.AuthEvent

class SmartLockEventMapper {
    fun map(eventSmartLock: AuthEvent): LoginResult = when (eventSmartLock) {
        is AuthEvent.HintAcceptedEvent -> LoginResult.HintAccepted(
                eventSmartLock.name,
                eventSmartLock.lastName,
                eventSmartLock.email,
                eventSmartLock.password
        )
        is AuthEvent.SaveAttemptEvent -> LoginResult.SaveAttempt(
                eventSmartLock.success,
                eventSmartLock.userRequested
        )
        is AuthEvent.ClearEvent -> LoginResult.NoHint
        is AuthEvent.GetSavedAccountSuccessEvent -> LoginResult.GetSavedAccountSuccess(
                eventSmartLock.email,
                eventSmartLock.password,
                eventSmartLock.userRequested
        )
    }
}
