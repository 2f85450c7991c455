package app.smartlock3

import com.google.android.gms.auth.api.credentials.Credential

/**
 * Defines events that can occur around smart lock.
 */
sealed class SmartLockEvent {

    /**
     * A password save operation was successful.
     */
    object SavePasswordSuccess : SmartLockEvent()

    /**
     * A password save operation failed.
     */
    object SavePasswordUpdateFailure : SmartLockEvent()

    /**
     * A password save operation was declined.
     */
    object SavePasswordDeclined : SmartLockEvent()

    /**
     * Showing the hint failed.
     */
    object HintFailed : SmartLockEvent()

    /**
     * A get saved account operation failed.
     */
    object GetSavedAccountFailed : SmartLockEvent()

    /**
     * A hint was declined.
     */
    object HintDeclined : SmartLockEvent()

    /**
     * A get saved account operation was declined.
     */
    object GetSavedAccountDeclined : SmartLockEvent()

    /**
     * No saved accounts were found.
     */
    object NoSavedAccounts : SmartLockEvent()

    /**
     * Auto sign in is disabled.
     */
    object AutoSignInDisabled : SmartLockEvent()

    /**
     * The tracker reads only the credential's name, to decide whether "name" is reported.
     */
    data class HintAutoFill(
        val credentials: Credential,
    ) : SmartLockEvent()

    /**
     * Reported as "save_password" with extra "success" or "failure".
     */
    data class SavedPassword(
        val isSuccessful: Boolean,
    ) : SmartLockEvent()

    /**
     * Reported under the action "ConnectionResult" rather than a snake_case name.
     */
    data class ConnectionEvent(
        val isSuccessful: Boolean,
    ) : SmartLockEvent()

    /**
     * When false, the account was retrieved automatically.
     */
    data class GetSavedAccount(
        val userRequested: Boolean,
    ) : SmartLockEvent()

    /**
     * Reported as "delete_credentials" with "success" or "failure".
     */
    data class DeleteCredentials(
        val isSuccessful: Boolean,
    ) : SmartLockEvent()
}
