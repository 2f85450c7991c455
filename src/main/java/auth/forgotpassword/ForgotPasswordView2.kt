/*
 * Drives the forgot-password screen: it wires the email field, the reset, retry and smart-lock
 * buttons and the toolbar to a callback, and switches a ViewFlipper between the email form, a sent
 * confirmation and an error pane. The editor's Go action and the reset and retry buttons all run
 * submitEmail. It reports a submit state, then either passes a pattern-matching email to the
 * callback or puts an inline error on the email field. Text changes tell the callback the email
 * was edited and drop any shown error, while the binder overrides let the caller switch pages and
 * set field content.
 */
package auth.forgotpassword

import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import app.state2.FormState
import textwatcher.SimpleTextWatcher
import auth.email.EmailAutoCompleter
import app.forgotpassword.injection.ForgotPasswordTracker
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.fragments.forgotpassword.viewbinder.ForgotPasswordViewBinder
import app.keyboard.KeyboardUtils

/**
 * hideKeyboard defaults to hiding the keyboard for parentView and is used only when the sent page
 * is shown; the Go action hides it for the edited view directly.
 */
class ForgotPasswordView2(
    private val parentView: View,
    private val callback: ForgotPasswordViewBinder.Callback,
    private val autoCompleteEmailHandler: EmailAutoCompleter,
    private val validationRules: ForgotPasswordTracker,
    prefilledEmail: String?,
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(parentView) },
) : ForgotPasswordViewBinder {

    // The child order of container_root must match CHILD_EMAIL_FORM, CHILD_RESULT and CHILD_ERROR
    // below, because the show methods select pages by index.
    private val containerFlipper = parentView.findViewById<ViewFlipper>(R.id.container_root)
    private val emailField = parentView.findViewById<AutoCompleteWithHintTextView>(R.id.edittext_email)
    private val smartLockButton = parentView.findViewById<Button>(R.id.button_smart_lock_auto_fill)
    private val emailInputLayout = parentView.findViewById<TextInputLayout>(R.id.til_email)
    private val resetPasswordButton = parentView.findViewById<Button>(R.id.button_reset_password)
    private val retryButton = parentView.findViewById<Button>(R.id.error_pane_button_retry)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)

    // Set only when a non-blank email is prefilled, and never reset here; typing doesn't set it.
    // Once true, showSmartLock hides the button.
    private var emailEdited = false

    private val isValidEmail = { email: String ->
        Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    init {
        setupToolbar()

        // Only the Go action is consumed by returning true; any other action returns false so the
        // field keeps its default handling.
        emailField.setOnEditorActionListener { view, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    KeyboardUtils.hideKeyboard(view)
                    submitEmail(isValidEmail = isValidEmail)
                    true
                }

                else -> false
            }
        }

        // Fires on every change, including the setText calls in prefillEmail and setEmail, so
        // those also report an edit to the callback.
        emailField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callback.onEmailEdited()
                hideEmailErrorIfValid()
            }
        })

        smartLockButton.setOnClickListener {
            onSmartLockRequested()
        }

        resetPasswordButton.setOnClickListener {
            submitReset()
        }

        retryButton.setOnClickListener {
            submitRetry()
        }

        // Prefill runs after the listeners are attached, so a prefilled address already triggers
        // onEmailEdited once.
        attachAutoComplete()
        prefillEmail(prefilledEmail)
    }

    // With the adapter removed, setting text can't filter against suggestions; nothing here
    // attaches them again afterwards.
    private fun clearAdapter() {
        emailField.setAdapter(null)
    }

    private fun attachAutoComplete() {
        autoCompleteEmailHandler.showSuggestions(parentView.context, emailField)
    }

    private fun onSmartLockRequested() = callback.onSmartLockRequested()

    // Turning errorEnabled off removes the error text; the field's content is not checked here.
    private fun hideEmailErrorIfValid() {
        if (emailInputLayout.isErrorEnabled) {
            emailInputLayout.isErrorEnabled = false
        }
    }

    private fun submitReset() = submitEmail(isValidEmail = isValidEmail)

    // Retry from the error pane resubmits the current field text; the view stays on the error page
    // until the caller switches it.
    private fun submitRetry() = submitEmail(isValidEmail = isValidEmail)

    private fun prefillEmail(email: String?) {
        if (!email.isNullOrBlank()) {
            emailField.setText(email)
            emailEdited = true
        }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_forgot_password)

        toolbar.setNavigationIcon(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
        toolbar.setNavigationOnClickListener { callback.onBackPressed() }
    }

    override fun showError() {
        containerFlipper.displayedChild = CHILD_ERROR
    }

    // Only sets the layout error and leaves the displayed child alone, so it is visible only while
    // the email form is the shown page.
    override fun showNoAccountError() {
        emailInputLayout.error = parentView.context.getString(R.string.auth_no_account_error)
    }

    override fun clearErrors() {}

    override fun restoreState(state: ForgotPasswordViewBinder.ViewBinderState) {}

    override fun getState() = null

    override fun hideSmartLock() {
        smartLockButton.visibility = View.GONE
    }

    // Example: with a prefilled address emailEdited is true, so a request to show the button hides
    // it instead.
    override fun showSmartLock() {
        if (!emailEdited) {
            smartLockButton.visibility = View.VISIBLE
        } else {
            hideSmartLock()
        }
    }

    // The submit state is always reported first, so an invalid email yields SubmitState followed
    // by InlineErrorState for "email", with the message taken from validationRules.
    fun submitEmail(isValidEmail: (String) -> Boolean) {
        callback.onFormStateChanged(FormState.SubmitState())

        val email = emailField.text.toString()

        if (isValidEmail(email)) {
            callback.onSubmitEmail(email)
        } else {
            callback.onFormStateChanged(FormState.InlineErrorState(inlineErrorFields = setOf("email")))
            emailInputLayout.error = validationRules.emailValidationError()
        }
    }

    override fun setEmail(email: String) {
        clearAdapter()
        emailField.setText(email)
    }

    override fun showEmailForm() {
        containerFlipper.displayedChild = CHILD_EMAIL_FORM
    }

    override fun showResetEmailSent() {
        hideKeyboard()
        containerFlipper.displayedChild = CHILD_RESULT
    }

    companion object {
        private const val CHILD_EMAIL_FORM = 0
        private const val CHILD_RESULT = 1
        private const val CHILD_ERROR = 2
    }
}
