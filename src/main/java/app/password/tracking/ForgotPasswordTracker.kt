/*
 * Sends forgot-password form analytics. handleEvent takes each FormState and makes one
 * FormEventTracker call tagged with the fixed screen and form names, then writes a debug log line.
 * LoadingState alone goes to the EventConsumer instead, as a Screen event. Autofilled field sets
 * become lists before sending, and error states add a fixed error code and the conversation id.
 * Invoking the instance as a function returns its simple class name.
 */
package app.password.tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.logDebug
import app.quavovio.FormEventTracker
import app.state2.FormState

/**
 * These two constants tag every tracker call below, and the screen name also tags the screen view.
 */
private const val FORGOT_PASSWORD_SCREEN_NAME = "/forgot_password"
private const val FG_FORGOT_PASSWORD_FORM_NAME = "password_forgot"

class ForgotPasswordTracker(
    private val eventLogger: EventConsumer,
    private val formTracker: FormEventTracker
) : () -> String {
    override fun invoke(): String {
        // Returns "ForgotPasswordTracker".
        return ForgotPasswordTracker::class.java.simpleName
    }

    companion object

    private fun trackSubmitted() {
        // Reached from CompletedState and sends an open-email click with no field data.
        formTracker.trackOpenEmailClick(FORGOT_PASSWORD_SCREEN_NAME, FG_FORGOT_PASSWORD_FORM_NAME)
    }

    private fun trackDismissed() {
        // Reached from DismissedState and sends a wrong-account click.
        formTracker.trackWrongAccountClick(FORGOT_PASSWORD_SCREEN_NAME, FG_FORGOT_PASSWORD_FORM_NAME)
    }

    /**
     * Shared by NoAccountErrorState and GenericErrorState, which differ only in the code passed as
     * formErrorType, "no_associated_account" or "generic_error".
     */
    private fun trackErrors(errors: Set<String>, code: String, conversationId: String?) {
        formTracker.trackFormError(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            formErrorType = code,
            formAutofillFields = errors.toList(),
            conversationId = conversationId
        )
    }

    /**
     * Reached from InlineErrorState and sends two lists: the fields flagged with inline errors and
     * the autofilled fields.
     */
    private fun trackFieldErrors(errors: Set<String>, fieldErrors: Set<String>) {
        formTracker.trackInlineErrors(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            formInlineErrorFields = fieldErrors.toList(),
            formAutofillFields = errors.toList()
        )
    }

    /**
     * Reached from ResetEmailDispatchedState and sends the autofilled fields with the conversation
     * id.
     */
    private fun trackFieldError(errors: Set<String>, conversationId: String?) {
        formTracker.trackResetEmailDispatched(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            formAutofillFields = errors.toList(),
            conversationId = conversationId
        )
    }

    /**
     * Reached from StartState and records a form start with the autofilled fields.
     */
    private fun trackRejected(errors: Set<String>) {
        formTracker.trackFormStart(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            formAutofillFields = errors.toList()
        )
    }

    /**
     * Reached from SubmitState and records a form submit with the autofilled fields.
     */
    private fun trackBlocked(errors: Set<String>) {
        formTracker.trackFormSubmit(
            screenName = FORGOT_PASSWORD_SCREEN_NAME,
            formName = FG_FORGOT_PASSWORD_FORM_NAME,
            formAutofillFields = errors.toList()
        )
    }

    fun handleEvent(event: FormState) {
        // Each branch makes exactly one tracking call, and nothing is stored between events, so
        // the order of events does not matter to this class.
        when (event) {
            is FormState.LoadingState -> logScreenView()
            is FormState.StartState -> trackRejected(event.autoFilledFields)
            is FormState.SubmitState -> trackBlocked(event.autoFilledFields)
            is FormState.ResetEmailDispatchedState -> trackFieldError(event.autoFilledFields, event.conversationId)
            is FormState.InlineErrorState -> trackFieldErrors(event.autoFilledFields, event.inlineErrorFields)
            is FormState.NoAccountErrorState -> trackErrors(event.autoFilledFields, "no_associated_account", event.conversationId)
            is FormState.GenericErrorState -> trackErrors(event.autoFilledFields, "generic_error", event.conversationId)
            is FormState.CompletedState -> trackSubmitted()
            is FormState.DismissedState -> trackDismissed()
        }
        // Runs after the branch for every event, screen views included.
        logDebug(this) { "Logging event $event" }
    }

    private fun logScreenView() {
        // Builds a Screen analytics event whose screenName is the forgot-password path.
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .apply { set("screenName", FORGOT_PASSWORD_SCREEN_NAME) }
                .build()
        )
    }
}
