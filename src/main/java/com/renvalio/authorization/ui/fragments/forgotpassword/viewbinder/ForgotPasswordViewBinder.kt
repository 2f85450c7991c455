package com.renvalio.authorization.ui.fragments.forgotpassword.viewbinder

import android.os.Parcelable
import android.view.View
import auth.email.EmailAutoCompleter
import auth.forgotpassword.ForgotPasswordView
import auth.forgotpassword.ForgotPasswordView2
import app.state2.FormState
import kotlinx.parcelize.Parcelize
import app.forgotpassword.injection.ForgotPasswordTracker as ForgotPasswordValidationRules

interface ForgotPasswordViewBinder {
    fun attachAutoComplete()
    fun requestSmartLock()
    fun submitForm()
    fun restoreState(state: ViewBinderState)
    fun reportErrorFields()
    fun getState(): ViewBinderState
    fun setEmail(email: String)
    fun hideKeyboard()
    fun clearEmailError()

    interface Callback {
        fun onInputChanged()
        fun onNavigateUp()
        fun onEmailEntered(email: String)
        fun sendFormEntryStartEventOnce(events: Set<String> = setOf())
        fun onFormStateChanged(state: FormState)
    }

    /**
     * Parcelable, so the binder state can be written into a saved-state Bundle. It only records
     * whether the email error was showing.
     */
    @Parcelize
    data class ViewBinderState(val showEmailError: Boolean) : Parcelable

    companion object {
        /**
         * The validation rules reach only ForgotPasswordView2. The legacy ForgotPasswordView is
         * built without them.
         */
        fun create(
            view: View,
            callback: Callback,
            autoCompleteEmailHandler: EmailAutoCompleter,
            forgotPasswordValidationRules: ForgotPasswordValidationRules,
            prefillEmail: String?,
            legacy: Boolean
        ): ForgotPasswordViewBinder = if (legacy) {
            ForgotPasswordView(
                view, callback, autoCompleteEmailHandler, prefillEmail
            )
        } else {
            ForgotPasswordView2(
                view, callback, autoCompleteEmailHandler, forgotPasswordValidationRules, prefillEmail
            )
        }
    }
}
