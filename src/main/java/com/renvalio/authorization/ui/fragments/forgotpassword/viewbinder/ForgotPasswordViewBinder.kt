package com.renvalio.authorization.ui.fragments.forgotpassword.viewbinder

import android.os.Parcelable
import android.view.View
import auth.email.EmailAutoCompleter
import auth.forgotpassword.ForgotPasswordView
import auth.forgotpassword.ForgotPasswordView2
import app.state2.FormState
import kotlinx.parcelize.Parcelize
import app.forgotpassword.injection.ForgotPasswordTracker

interface ForgotPasswordViewBinder {
    fun restoreState(state: ViewBinderState)
    fun getState(): ViewBinderState?
    fun setEmail(email: String)
    fun showSmartLock()
    fun hideSmartLock()

    // The legacy layout's panes (ForgotPasswordView); the global layout has no such pane.
    fun showForm() {}
    fun showProgress() {}
    fun showErrorPane() {}
    fun showNoAccountError() {}

    // The global layout's panes (ForgotPasswordView2); the legacy layout has no such pane.
    fun showEmailForm() {}
    fun showResetEmailSent() {}
    fun showError() {}
    fun clearErrors() {}

    // The screen states the fragment asks for, each on whichever layout is bound.
    fun showSignedOutState() { showForm(); showEmailForm() }
    fun showExpiredState() { showProgress(); showResetEmailSent() }
    fun showSignedInState() { showErrorPane(); showError() }
    fun showFormSuccess() = showSmartLock()
    fun showFormError() = hideSmartLock()
    fun showUnknownEmailError() { showNoAccountError(); showError() }

    interface Callback {
        fun onBackPressed()
        fun onSubmitClicked()
        fun onEvent(event: FormState)
        fun onEmailSubmitted(email: String)
        fun onAutoFilledFields(autoFilledFields: Set<String>)

        // The same calls under the names the two layouts' binders make them.
        fun onNavigationClicked() = onBackPressed()
        fun onSmartLockClicked() = onSubmitClicked()
        fun onSmartLockRequested() = onSubmitClicked()
        fun onFormStateChanged(state: FormState) = onEvent(state)
        fun onResetPasswordClicked(email: String) = onEmailSubmitted(email)
        fun onSubmitEmail(email: String) = onEmailSubmitted(email)
        fun onErrorFieldsChanged(fields: Set<String>) = onAutoFilledFields(fields)
        fun onEmailEdited() = onAutoFilledFields(emptySet())
    }

    /**
     * Parcelable, so the binder state can be written into a saved-state Bundle. It only records
     * whether the email error was showing.
     */
    @Parcelize
    data class ViewBinderState(val isEmailErrorVisible: Boolean) : Parcelable

    companion object {
        /**
         * The validation rules reach only ForgotPasswordView2, bound when useV2 is set. The legacy
         * ForgotPasswordView is built without them.
         */
        fun create(
            view: View,
            callback: Callback,
            autoCompleteEmailHandler: EmailAutoCompleter,
            forgotPasswordEmailValidation: ForgotPasswordTracker,
            preFillEmail: String?,
            useV2: Boolean
        ): ForgotPasswordViewBinder = if (useV2) {
            ForgotPasswordView2(
                view, callback, autoCompleteEmailHandler, forgotPasswordEmailValidation, preFillEmail
            )
        } else {
            ForgotPasswordView(
                view, callback, autoCompleteEmailHandler, preFillEmail
            )
        }
    }
}
