/*
 * Drives the forgot-password screen: it looks up views in the given layout, wires their listeners
 * in init, and reports user actions and form states to the callback. The email field is checked by
 * a rule registered with a ValidationManager, and that rule's failure path shows the inline error
 * and reports an inline-error state. A ViewFlipper switches between the content child, where the
 * form and the error pane are toggled by visibility, and the progress child. Init prefills the
 * email last, after the text watcher is attached, so the prefill goes through the same change
 * handling as typed text.
 */
package auth.forgotpassword

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.crashlog.AppLog
import app.keyboard.KeyboardUtils
import app.state2.FormState
import app.validation2.FieldValidator
import app.validation2.ValidationManager
import app.validation2.isValidEmail
import auth.email.EmailAutoCompleter
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.fragments.forgotpassword.viewbinder.ForgotPasswordViewBinder
import com.renvalio.app.design.R as DesignR

internal class ForgotPasswordView(
    private val parentView: View,
    private val callback: ForgotPasswordViewBinder.Callback,
    private val autoCompleteEmailHandler: EmailAutoCompleter,
    prefilledEmail: String?,
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(parentView) },
) : ForgotPasswordViewBinder {

    private val viewFlipper: ViewFlipper = parentView.findViewById(R.id.container_root)
    private val formContainer: ConstraintLayout = parentView.findViewById(R.id.container_form)
    private val errorContainer: View = parentView.findViewById(R.id.container_error)
    private val emailField: AutoCompleteWithHintTextView = parentView.findViewById(R.id.edittext_email)
    private val emailErrorLabel: TextView = parentView.findViewById(R.id.label_email_error)
    private val submitButton: Button = parentView.findViewById(R.id.button_reset_password)
    private val retryButton: Button = parentView.findViewById(R.id.error_pane_button_retry)
    private val smartLockButton: TextView = parentView.findViewById(R.id.button_smart_lock_auto_fill)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)

    // Read on each access, so it always reflects the field's current text.
    private val emailText: String
        get() = emailField.text.toString()
    // Set only when a non-blank email was prefilled; it then keeps the smart lock button hidden
    // and makes reportErrorFields send the email field.
    private var prefilled: Boolean = false

    private val formValidator = ValidationManager()

    init {
        setupToolbar()
        setupEmailValidation()

        // afterTextChanged fires for typing and also for setText calls, including the prefill and
        // setEmail.
        emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onEmailTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Leaving the field runs the email rule, so an invalid address shows its error on blur and
        // not only on submit.
        emailField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formValidator.validate(emailField)
            }
        }

        emailField.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> handleEditorAction(v, actionId) }
        smartLockButton.setOnClickListener { requestSmartLock() }
        submitButton.setOnClickListener { submitForm() }
        retryButton.setOnClickListener { retryForm() }
        attachAutoComplete()

        // Runs after the watcher is attached and after prefilled is set, so a prefilled address
        // triggers onEmailTextChanged, which reports the set containing "email".
        prefillEmail(prefilledEmail)
    }

    private fun validateAndContinue() {
        // SubmitState is reported before validation runs, so it comes before any InlineErrorState
        // sent by showInvalidEmailError.
        callback.onFormStateChanged(FormState.SubmitState())
        val result = formValidator.validateAll()
        if (!result) {
            AppLog.debugWithTag(ForgotPasswordTags.tag, "Inputs not valid. Showing error views.")
        } else if (result) {
            // Only a valid form reaches the callback, with the text read at this moment.
            callback.onResetPasswordClicked(emailText)
        }
    }

    private fun clearAdapter() {
        emailField.setAdapter(null)
    }

    private fun attachAutoComplete() {
        autoCompleteEmailHandler.showSuggestions(parentView.context, emailField)
    }

    private fun reportErrorFields() {
        callback.onErrorFieldsChanged(if (prefilled) setOf("email") else emptySet())
    }

    private fun requestSmartLock() {
        callback.onSmartLockClicked()
    }

    private fun handleEditorAction(v: TextView, actionId: Int): Boolean {
        // Only the Go action submits, after hiding the keyboard; returning false for other actions
        // lets the default editor handling run.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            KeyboardUtils.hideKeyboard(v)
            submitForm()
            return true
        }
        return false
    }

    private fun submitForm() {
        validateAndContinue()
    }

    // Retry from the error pane runs the same validation and submit path as the submit button.
    private fun retryForm() {
        validateAndContinue()
    }

    private fun prefillEmail(emailInBundle: String?) {
        // A null, empty or whitespace-only value leaves the field empty and prefilled false.
        if (!emailInBundle.isNullOrBlank()) {
            prefilled = true
            emailField.setText(emailInBundle)
        }
    }

    /**
     * Registers the e-mail field so that an invalid address shows an inline error.
     */
    private fun setupEmailValidation() {
        formValidator.clear()

        formValidator
            .register(emailField)
            .addRule(object : FieldValidator.Rule2<AutoCompleteWithHintTextView> {
                override fun isValid(view: AutoCompleteWithHintTextView): Boolean =
                    view.text.toString().isValidEmail()

                override fun onInvalid(view: AutoCompleteWithHintTextView) {
                    showInvalidEmailError()
                }
            })
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_forgot_password)
        toolbar.setNavigationIcon(DesignR.drawable.iconography_navigation_up_active)
        toolbar.setNavigationOnClickListener { callback.onNavigationClicked() }
    }

    override fun showErrorPane() {
        // The visibility of the two containers decides which pane the content child shows.
        viewFlipper.displayedChild = CONTENT_INDEX
        errorContainer.visibility = View.VISIBLE
        formContainer.visibility = View.GONE
    }

    override fun showNoAccountError() {
        // Uses the same error styling as invalid input but with a no-account message, and sends no
        // form state; the next text change clears it.
        emailField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        emailErrorLabel.text = parentView.context.getString(R.string.auth_no_account_error)
        emailErrorLabel.visibility = View.VISIBLE
        emailErrorLabel.announceForAccessibility(emailErrorLabel.text)
    }

    override fun hideSmartLock() {
        smartLockButton.visibility = View.GONE
    }

    override fun restoreState(state: ForgotPasswordViewBinder.ViewBinderState) {
        if (state.isEmailErrorVisible) {
            emailField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
            emailErrorLabel.visibility = View.VISIBLE
        }
    }

    override fun showSmartLock() {
        // A prefilled email keeps the button hidden even when smart lock is offered.
        when {
            !prefilled -> smartLockButton.visibility = View.VISIBLE
            else -> hideSmartLock()
        }
    }

    fun showInvalidEmailError() {
        emailField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        emailErrorLabel.text = parentView.context.getString(
            when {
                // A blank field gets the mandatory message, and anything else that fails the rule,
                // such as "abc", gets the invalid-format message.
                emailField.text.toString().isBlank() -> {
                    R.string.auth_label_form_error_email_mandatory
                }

                else -> {
                    R.string.auth_label_form_error_invalid_email
                }
            }
        )
        emailErrorLabel.visibility = View.VISIBLE
        emailErrorLabel.announceForAccessibility(emailErrorLabel.text)
        callback.onFormStateChanged(FormState.InlineErrorState(inlineErrorFields = setOf("email")))
    }

    override fun getState(): ForgotPasswordViewBinder.ViewBinderState {
        // Only the label's visibility is saved, and that is all restoreState reapplies.
        val isErrorLabelVisible = emailErrorLabel.visibility == View.VISIBLE
        return ForgotPasswordViewBinder.ViewBinderState(isErrorLabelVisible)
    }

    fun onEmailTextChanged() {
        // Any edit clears a shown error, whether it came from validation or from
        // showNoAccountError, and restores the normal background.
        if (emailErrorLabel.visibility == View.VISIBLE) {
            emailErrorLabel.visibility = View.GONE
            emailField.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
        reportErrorFields()
    }

    override fun setEmail(email: String) {
        // The adapter attached in init is dropped before the text is set, and it is not reattached
        // here.
        clearAdapter()
        emailField.setText(email)
    }

    override fun showForm() {
        viewFlipper.displayedChild = CONTENT_INDEX
        formContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    override fun showProgress() {
        // hideKeyboard defaults to KeyboardUtils on the parent view but can be supplied through
        // the constructor.
        hideKeyboard()
        viewFlipper.displayedChild = PROGRESS_INDEX
    }

    private companion object {
        // The form and the error pane share the first child of the flipper
        const val CONTENT_INDEX = 0
        const val PROGRESS_INDEX = 1
    }
}
