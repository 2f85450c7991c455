/*
 * Turns form lifecycle steps and clicks into analytics events. Each public method fixes one
 * form_action string and converts its optional field-name lists through joinList. It then hands
 * everything to trackFormEvent, which writes a debug line under formTrackerTag and passes one
 * "Form" event to the injected EventConsumer. Parameters a method does not take stay null; for
 * example, the three click methods send values only for screenName, form_name and form_action. No
 * state is kept between calls, so the methods can be called in any order.
 */
package app.quavovio

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.AppLog

/**
 * eventLogger is the only collaborator, and every event built here goes to its handle method.
 */
class FormEventTracker(
    private val eventLogger: EventConsumer
) {

    /**
     * Sends form_action "start"; only form_autofill can carry extra data, while form_changes,
     * form_error and conversationId stay null.
     */
    fun trackFormStart(
        screenName: String,
        formName: String,
        formAutofillFields: List<String>? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "start",
            formAutofill = joinList(formAutofillFields)
        )
    }

    fun trackFormSubmit(
        screenName: String,
        formName: String,
        formAutofillFields: List<String>? = null,
        formChangesFields: List<String>? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "submit",
            formAutofill = joinList(formAutofillFields),
            formChanges = joinList(formChangesFields)
        )
    }

    /**
     * Unlike trackInlineErrors, form_error here is the caller's formErrorType string passed
     * through unchanged, not a joined list.
     */
    fun trackFormError(
        screenName: String,
        formName: String,
        formErrorType: String,
        formAutofillFields: List<String>? = null,
        formChangesFields: List<String>? = null,
        conversationId: String? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "error",
            formError = formErrorType,
            formAutofill = joinList(formAutofillFields),
            formChanges = joinList(formChangesFields),
            conversationId = conversationId
        )
    }

    fun trackFormSuccess(
        screenName: String,
        formName: String,
        formAutofillFields: List<String>? = null,
        formChangesFields: List<String>? = null,
        conversationId: String? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "success",
            formAutofill = joinList(formAutofillFields),
            formChanges = joinList(formChangesFields),
            conversationId = conversationId
        )
    }

    /**
     * Both lists must be passed explicitly, though either may be null or empty, which leaves its
     * parameter null.
     */
    fun trackAddressBookClick(
        screenName: String,
        formName: String,
        formAutofillFields: List<String>?,
        formChangesFields: List<String>?
    ) {
        trackFormEvent(
            screenName,
            formName,
            "click_address_book",
            formAutofill = joinList(formAutofillFields),
            formChanges = joinList(formChangesFields)
        )
    }

    /**
     * Click events carry no field lists, error or conversationId, so those four parameters stay
     * null.
     */
    fun trackOpenEmailClick(screenName: String, formName: String) {
        trackFormEvent(
            screenName,
            formName,
            "click_open_email"
        )
    }

    fun trackRequestResetLinkClick(screenName: String, formName: String) {
        trackFormEvent(
            screenName,
            formName,
            "click_request_new_reset_link"
        )
    }

    fun trackWrongAccountClick(screenName: String, formName: String) {
        trackFormEvent(
            screenName,
            formName,
            "click_wrong_account"
        )
    }

    /**
     * form_error carries the joined inline-error field names, and an empty formInlineErrorFields
     * list gives a null form_error rather than an empty one; for example, fields email, email and
     * phone become "email,phone".
     */
    fun trackInlineErrors(
        screenName: String,
        formName: String,
        formInlineErrorFields: List<String>,
        formAutofillFields: List<String>? = null,
        formChangesFields: List<String>? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "inline_error",
            formError = joinList(formInlineErrorFields),
            formAutofill = joinList(formAutofillFields),
            formChanges = joinList(formChangesFields)
        )
    }

    /**
     * Sends form_autofill and conversationId only; form_changes and form_error stay null.
     */
    fun trackResetEmailDispatched(
        screenName: String,
        formName: String,
        formAutofillFields: List<String>?,
        conversationId: String?
    ) {
        trackFormEvent(
            screenName,
            formName,
            "reset_email_dispatched",
            formAutofill = joinList(formAutofillFields),
            conversationId = conversationId
        )
    }

    private fun joinList(list: List<String>?): String? {
        // Null and empty lists both give null, never an empty string; for example, a list holding
        // "email" and "name" is de-duplicated and then joined with commas.
        return if (list?.isNotEmpty() == true) list.distinct().joinToString(",") else null
    }

    private fun trackFormEvent(
        screenName: String,
        formName: String,
        formAction: String,
        formError: String? = null,
        formAutofill: String? = null,
        formChanges: String? = null,
        conversationId: String? = null
    ) {
        // The debug line is written before the event is handed on, and it prints null for each
        // absent value.
        AppLog.debugWithTag(
            formTrackerTag,
            "Firing trackFormEvent event. screenName: $screenName, form_name: $formName, " +
                "form_action: $formAction, form_error: $formError, form_autofill: $formAutofill, " +
                "form_changes: $formChanges, conversationId: $conversationId"
        )
        // param is called for all seven keys whether or not the value is null, and the event name
        // is always "Form".
        eventLogger.handle(
            AnalyticsEvent.create("Form")
                .param("screenName", screenName)
                .param("form_name", formName)
                .param("form_action", formAction)
                .param("form_error", formError)
                .param("form_autofill", formAutofill)
                .param("form_changes", formChanges)
                .param("conversationId", conversationId)
                .build()
        )
    }
}
