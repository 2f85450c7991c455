/*
 * Turns each SmartLockEvent into one analytics event and passes it to the EventConsumer, running
 * on the io dispatcher from DispatcherProvider. Every branch begins with buildEvent, which creates
 * the "SmartLock" builder and sets "eventAction". Most branches then add an "eventExtra" string
 * chosen from the event's type or flags. After the handle call, a debug line is written under TAG.
 * logEvent suspends while it switches context, so callers must run it inside a coroutine.
 */
package app.smartlock3

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.smartlock3.SmartLockEvent.AutoSignInDisabled
import app.smartlock3.SmartLockEvent.ConnectionEvent
import app.smartlock3.SmartLockEvent.DeleteCredentials
import app.smartlock3.SmartLockEvent.GetSavedAccount
import app.smartlock3.SmartLockEvent.GetSavedAccountDeclined
import app.smartlock3.SmartLockEvent.GetSavedAccountFailed
import app.smartlock3.SmartLockEvent.HintAutoFill
import app.smartlock3.SmartLockEvent.HintDeclined
import app.smartlock3.SmartLockEvent.HintFailed
import app.smartlock3.SmartLockEvent.NoSavedAccounts
import app.smartlock3.SmartLockEvent.SavePasswordDeclined
import app.smartlock3.SmartLockEvent.SavePasswordSuccess
import app.smartlock3.SmartLockEvent.SavePasswordUpdateFailure
import app.smartlock3.SmartLockEvent.SavedPassword
import kotlinx.coroutines.withContext

/**
 * Logs smart lock events for analytics.
 */
class SmartLockTracker(
    private val eventLogger: EventConsumer,
    private val coroutineContexts: DispatcherProvider,
) {

    /**
     * Shared starting point for every branch of logEvent; callers may add "eventExtra" and must
     * call build() themselves.
     */
    private fun buildEvent(action: String): AnalyticsEvent.Builder = AnalyticsEvent.builder("SmartLock")
        .put("eventAction", action)

    /**
     * Builds the comma-separated field list used as "eventExtra". "email" always comes first, then
     * "name" and "password" only when the matching argument is non-blank. For example, name "Ann"
     * with password null gives "email, name", and both blank give just "email".
     */
    private fun describeRequestedFields(name: String?, password: String?) =
        buildString {
            append("email")

            // Null, empty and whitespace-only values all count as absent.
            if (!name.isNullOrBlank()) {
                append(", ")
                append("name")
            }

            if (!password.isNullOrBlank()) {
                append(", ")
                append("password")
            }
        }

    /**
     * Logs a [SmartLockEvent].
     */
    suspend fun logEvent(event: SmartLockEvent): Unit = withContext(coroutineContexts.io) {
        // Object subtypes are matched by equality; data-class subtypes are matched with is so
        // their fields can be read.
        when (event) {
            // This branch and the other object branches with no extra (hint_failed,
            // auto_sign_in_disabled, hint_declined) are told apart only by eventAction.
            NoSavedAccounts -> eventLogger.handle(
                buildEvent("no_saved_accounts").build(),
            )
            HintFailed -> eventLogger.handle(
                buildEvent("hint_failed").build(),
            )
            AutoSignInDisabled -> eventLogger.handle(
                buildEvent("auto_sign_in_disabled").build(),
            )
            // The three object branches and SavedPassword all share the action "save_password".
            // SavePasswordSuccess and SavedPassword(true) produce identical events, both with
            // extra "success".
            SavePasswordSuccess -> eventLogger.handle(
                buildEvent("save_password").put("eventExtra", "success").build(),
            )
            SavePasswordDeclined -> eventLogger.handle(
                buildEvent("save_password").put("eventExtra", "declined").build(),
            )
            SavePasswordUpdateFailure -> eventLogger.handle(
                buildEvent("save_password").put("eventExtra", "update failure")
                    .build(),
            )
            HintDeclined -> eventLogger.handle(
                buildEvent("hint_declined").build(),
            )
            // "get_saved_account" is also used by GetSavedAccountFailed and GetSavedAccount, so
            // only the extra separates decline, failure and the success cases.
            GetSavedAccountDeclined -> eventLogger.handle(
                buildEvent("get_saved_account").put("eventExtra", "declined").build(),
            )
            // This extra is spelled "Failed", unlike the "failure" in other branches, so queries
            // must match this exact text.
            GetSavedAccountFailed -> eventLogger.handle(
                buildEvent("get_saved_account").put("eventExtra", "Failed")
                    .build(),
            )
            is DeleteCredentials -> eventLogger.handle(
                buildEvent("delete_credentials")
                    .put("eventExtra", if (event.isSuccessful) "success" else "failure").build(),
            )
            is ConnectionEvent -> eventLogger.handle(
                buildEvent("ConnectionResult")
                    .put("eventExtra", if (event.isSuccessful) "success" else "failure").build(),
            )
            is GetSavedAccount -> {
                // userRequested true gives "success user requested", and false gives "success
                // automatic".
                val success = if (event.userRequested) {
                    "success user requested"
                } else {
                    "success automatic"
                }

                eventLogger.handle(
                    buildEvent("get_saved_account")
                        .put("eventExtra", success)
                        .build(),
                )
            }
            is HintAutoFill -> {
                // The password is passed as null, so the extra is only ever "email" or "email,
                // name", depending on whether the credential's name is non-blank.
                val requestedFields = describeRequestedFields(event.credentials.name, null)
                eventLogger.handle(
                    buildEvent("hint_auto_filled")
                        .put("eventExtra", requestedFields)
                        .build(),
                )
            }
            is SavedPassword -> eventLogger.handle(
                buildEvent("save_password")
                    .put("eventExtra", if (event.isSuccessful) "success" else "failure")
                    .build(),
            )
        }
        // Runs once per logEvent call, after whichever branch ran, and still on the io dispatcher;
        // the message does not name the event.
        AppLog.debugWithTag(TAG, "Logging SmartLock tracking event.")
    }
}
