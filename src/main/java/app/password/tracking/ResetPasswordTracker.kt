/*
 * Sends reset-password flow analytics. handleEvent maps each PasswordFlowState to one
 * FormEventTracker or EventConsumer call and then writes a debug log line. Each call is tagged
 * with either the reset-password or the forgot-password screen and form names, depending on the
 * state. Error states send a fixed error code string, with the conversation id when the state
 * carries one. Nothing is stored, so each event is handled on its own.
 */
package app.password.tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.logDebug
import app.quavovio.FormEventTracker
import app.state2.PasswordFlowState

/**
 * The forgot-password pair tags the reset-link click, the invalid-link error and the
 * change-password screen opening, and the reset pair tags all the other form events.
 */
private const val FORGOT_PASSWORD_SCREEN_NAME = "/forgot_password"
private const val FG_FORGOT_PASSWORD_FORM_NAME = "password_forgot"
private const val RESET_PASSWORD_SCREEN_NAME = "/reset_password"
private const val FG_RESET_PASSWORD_FORM_NAME = "password_reset"

class ResetPasswordTracker(
    private val eventLogger: EventConsumer,
    private val formTracker: FormEventTracker
) : () -> String {
    override fun invoke(): String {
        // Returns "ResetPasswordTracker".
        return ResetPasswordTracker::class.java.simpleName
    }

    private fun trackResetFailure(conversationId: String?) {
        // Reached from ChangePasswordScreenOpenedState and records form success against the
        // forgot-password form, not the reset form.
        formTracker.trackFormSuccess(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            conversationId = conversationId
        )
    }

    private fun trackDismissed() {
        // Reached from ResetInitialState and records a request-reset-link click on the
        // forgot-password form.
        formTracker.trackRequestResetLinkClick(FORGOT_PASSWORD_SCREEN_NAME, FG_FORGOT_PASSWORD_FORM_NAME)
    }


    /**
     * conversationId defaults to null for ResetRetryState, which carries none, so
     * "passwords_do_not_match" is sent without an id.
     */
    private fun trackResetError(code: String, conversationId: String? = null) {
        formTracker.trackFormError(
            screenName = RESET_PASSWORD_SCREEN_NAME,
            formName = FG_RESET_PASSWORD_FORM_NAME,
            formErrorType = code,
            conversationId = conversationId
        )
    }

    private fun trackResetFields(errors: Set<String>) {
        // Sends only the inline error fields, with no autofill list.
        formTracker.trackInlineErrors(
            screenName = RESET_PASSWORD_SCREEN_NAME,
            formName = FG_RESET_PASSWORD_FORM_NAME,
            formInlineErrorFields = errors.toList()
        )
    }

    private fun trackResetCancelled() {
        // Reached from ResetConfirmedState and records a form start on the reset form.
        formTracker.trackFormStart(
            screenName = RESET_PASSWORD_SCREEN_NAME,
            formName = FG_RESET_PASSWORD_FORM_NAME
        )
    }

    private fun trackResetSuccess() {
        // Reached from ResetClosedState and records a form submit on the reset form.
        formTracker.trackFormSubmit(
            screenName = RESET_PASSWORD_SCREEN_NAME,
            formName = FG_RESET_PASSWORD_FORM_NAME
        )
    }

    private fun trackResetPasswordFailure(conversationId: String?) {
        // Reached from PasswordChangedState and records form success on the reset form with the
        // conversation id.
        formTracker.trackFormSuccess(
            screenName = RESET_PASSWORD_SCREEN_NAME,
            formName = FG_RESET_PASSWORD_FORM_NAME,
            conversationId = conversationId
        )
    }

    private fun trackInvalidLink(conversationId: String?) {
        // Reached from InvalidResetLinkErrorState and records the "reset_link_invalid" error
        // against the forgot-password form, not the reset form.
        formTracker.trackFormError(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            formErrorType = "reset_link_invalid",
            conversationId = conversationId
        )
    }

    fun handleEvent(event: PasswordFlowState) {
        // Singleton states match by equality and data-carrying states by type. For example,
        // BreachedCredentialsErrorState with id "c1" becomes trackFormError on /reset_password
        // with "breached_credentials" and "c1".
        when (event) {
            // ResetDismissedState is the only state sent to the EventConsumer, as a reset-password
            // screen view.
            PasswordFlowState.ResetDismissedState -> logScreenView()
            PasswordFlowState.ResetInitialState -> trackDismissed()
            PasswordFlowState.ResetConfirmedState -> trackResetCancelled()
            PasswordFlowState.ResetClosedState -> trackResetSuccess()
            is PasswordFlowState.PasswordChangedState -> trackResetPasswordFailure(event.conversationId)
            is PasswordFlowState.InlineErrorState -> trackResetFields(event.inlineErrorFields)
            is PasswordFlowState.GenericErrorState -> trackResetError("generic_error", event.conversationId)
            is PasswordFlowState.BreachedCredentialsErrorState -> trackResetError("breached_credentials", event.conversationId)
            PasswordFlowState.ResetRetryState -> trackResetError("passwords_do_not_match")
            is PasswordFlowState.InvalidTokenErrorState -> trackResetError("invalid_token", event.conversationId)
            is PasswordFlowState.InvalidResetLinkErrorState -> trackInvalidLink(event.conversationId)
            is PasswordFlowState.ChangePasswordScreenOpenedState -> trackResetFailure(event.conversationId)
        }

        // Runs for every event after its branch.
        logDebug(this) { "Logging event $event" }
    }

    private fun logScreenView() {
        // Builds a Screen event whose screenName is the reset-password path.
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .apply { set("screenName", RESET_PASSWORD_SCREEN_NAME) }
                .build()
        )
    }

    companion object

}
