/*
 * Drives the reset-password screen: it looks up the form, error and progress views, registers one
 * validation rule per password field, and reports edits, submissions and navigation to the
 * callback. Typing in a field hides that field's error and calls onTextEdited; losing focus
 * validates just that field; the change button, retry button and IME Go all run onSubmitRequested,
 * which validates both fields and either sends the password or reports which fields failed. The
 * ViewFlipper shows child 0 for the form or success pane and child 1 for progress. Error-label
 * visibility is the only state saved and restored.
 */
package app.resetpassword.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.crashlog.logDebug
import app.keyboard.KeyboardUtils
import app.state2.PasswordFlowState
import app.validation2.FieldValidator
import app.validation2.ValidationManager
import auth.password.PasswordValidation
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.app.design.R as DesignR
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.fragments.resetpassword.viewbinder.ResetPasswordViewBinder
import com.renvalio.authorization.ui.fragments.resetpassword.viewbinder.ResetPasswordViewBinder.ViewBinderCallback
import com.renvalio.authorization.ui.fragments.resetpassword.viewbinder.ResetPasswordViewBinder.ViewBinderState

/**
 * Invoking this view as a () -> String returns its simple class name through SimpleNameProvider;
 * hideKeyboard defaults to hiding the keyboard for parentView and is used by showProgress.
 */
internal class ResetPasswordView(
    private val parentView: View,
    private val callback: ViewBinderCallback,
    private val passwordValidation: PasswordValidation,
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(parentView) }
) : ResetPasswordViewBinder, () -> String by SimpleNameProvider {

    // All views are looked up once at construction, so parentView must already contain every one
    // of these ids.
    private val viewFlipper = parentView.findViewById<ViewFlipper>(R.id.container_root)
    private val formContainer = parentView.findViewById<ConstraintLayout>(R.id.container_form)
    private val errorContainer = parentView.findViewById<View>(R.id.container_error)
    private val passwordErrorLabel = parentView.findViewById<TextView>(R.id.label_password_error)
    private val passwordField = parentView.findViewById<TextInputEditText>(R.id.edittext_password)
    private val confirmPasswordErrorLabel =
        parentView.findViewById<TextView>(R.id.label_confirm_password_error)
    private val confirmPasswordField =
        parentView.findViewById<TextInputEditText>(R.id.edittext_confirm_password)
    private val changePasswordButton =
        parentView.findViewById<Button>(R.id.button_change_password)
    private val retryButton =
        parentView.findViewById<Button>(R.id.error_pane_button_retry)
    private val toolbar = parentView.findViewById<Toolbar>(R.id.toolbar)

    private val formValidator: ValidationManager = ValidationManager()

    init {
        setupValidation()
        setupToolbar()

        changePasswordButton.setOnClickListener { onSubmitRequested() }
        // Retry on the error pane reruns the same validation and submit path as the main button.
        retryButton.setOnClickListener { onSubmitRequested() }
        passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(newText: Editable?) {
                onPasswordChanged()
            }

            override fun beforeTextChanged(
                newText: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Validates only this field when focus leaves it, so its error can appear before any
        // submit.
        passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formValidator.validate(passwordField)
            }
        }

        confirmPasswordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(newText: Editable?) {
                onConfirmPasswordChanged()
            }

            override fun beforeTextChanged(
                newText: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        confirmPasswordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formValidator.validate(confirmPasswordField)
            }
        }

        // Only IME_ACTION_GO submits; other actions return false and fall through to default
        // handling.
        confirmPasswordField.setOnEditorActionListener { view, actionId, _ ->
            handleEditorAction(view, actionId)
        }
    }

    // Reads passwordField, not confirmPasswordField; submitPassword only uses it after validateAll
    // has required the two texts to match.
    override val confirmPassword: String get() = passwordField.text.toString()

    // Child 0 holds both the form and error containers; showForm and showSuccess only swap which
    // one is visible.
    override fun showForm() {
        viewFlipper.displayedChild = 0
        formContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    override fun showProgress() {
        hideKeyboard()
        viewFlipper.displayedChild = 1
    }

    // Success reuses errorContainer as its pane and hides the form.
    override fun showSuccess() {
        viewFlipper.displayedChild = 0
        errorContainer.visibility = View.VISIBLE
        formContainer.visibility = View.GONE
    }

    // Resets the label and background only if an error is showing, but notifies the callback on
    // every edit.
    fun onConfirmPasswordChanged() {
        if (confirmPasswordErrorLabel.isVisible) {
            confirmPasswordErrorLabel.isVisible = false
            confirmPasswordField.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }

        callback.onTextEdited()
    }

    private fun setupValidation() {
        // Clearing first keeps a second call from registering the rules twice.
        formValidator.clear()

        formValidator.register(passwordField).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText) =
                passwordValidation.validator.isValid(view.text.toString())

            override fun onInvalid(view: TextInputEditText) {
                showPasswordError()
            }
        })

        formValidator.register(confirmPasswordField).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            // Needs non-empty text equal to the password field, e.g. "abc" against "abd" fails and
            // triggers showConfirmPasswordError.
            override fun isValid(view: TextInputEditText): Boolean =
                view.text.toString().isNotEmpty() && view.text.toString() == passwordField.text.toString()

            override fun onInvalid(text: TextInputEditText) {
                showConfirmPasswordError()
            }
        })
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password)
        toolbar.setNavigationIcon(DesignR.drawable.iconography_navigation_up_active)
        toolbar.setNavigationOnClickListener { callback.onNavigateUp() }
    }

    fun onSubmitRequested() {
        // The ResetClosedState event is sent before validation, so it fires even when the inputs
        // turn out invalid.
        callback.onEvent(PasswordFlowState.ResetClosedState)
        submitIfValid()
    }

    fun onPasswordChanged() {
        if (passwordErrorLabel.isVisible) {
            passwordErrorLabel.isVisible = false
            passwordField.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }

        callback.onTextEdited()
    }

    private fun submitIfValid() {
        when {
            // reportFieldErrors reads which error labels are visible afterwards, so it relies on
            // failing rules having shown their labels.
            formValidator.validateAll() -> submitPassword()
            else -> {
                reportFieldErrors()
                logDebug(InvalidInputsMessage)
            }
        }
    }

    private fun submitPassword() {
        callback.onSubmit(confirmPassword)
    }

    private fun handleEditorAction(view: TextView, actionId: Int): Boolean {
        when {
            actionId == EditorInfo.IME_ACTION_GO -> {
                KeyboardUtils.hideKeyboard(view)
                onSubmitRequested()

                return true
            }
        }

        return false
    }

    private fun reportFieldErrors() {
        // Sends field names rather than views, e.g. both labels visible gives the set {password,
        // confirm_password}.
        val invalidFields = HashSet<String>()

        if (passwordErrorLabel.isVisible) {
            invalidFields.add("password")
        }

        if (confirmPasswordErrorLabel.isVisible) {
            invalidFields.add("confirm_password")
        }

        callback.onEvent(PasswordFlowState.InlineErrorState(invalidFields))

        // A visible confirm error with non-blank text is the mismatch case, not the empty case,
        // and only that case adds the retry event.
        if (confirmPasswordErrorLabel.isVisible &&
            confirmPasswordField.text.toString().isNotBlank()
        ) {
            callback.onEvent(PasswordFlowState.ResetRetryState)
        }
    }

    fun showConfirmPasswordError() {
        confirmPasswordField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)

        // Blank text shows the mandatory-field message; anything else shows the mismatch message
        // from passwordValidation.
        if (confirmPasswordField.text.toString().isBlank()) {
            confirmPasswordErrorLabel.text = parentView
                .context
                .getString(R.string.auth_label_form_error_password_mandatory)
        } else {
            confirmPasswordErrorLabel.text =
                passwordValidation.messageProvider.getPasswordMismatchMessage()
        }

        confirmPasswordErrorLabel.isVisible = true
        // Announced so accessibility services read the new error aloud.
        confirmPasswordErrorLabel.announceForAccessibility(confirmPasswordErrorLabel.text)
    }

    fun showPasswordError() {
        passwordField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)

        // Blank text shows the mandatory-field message; otherwise the invalid-password message
        // from passwordValidation.
        if (passwordField.text.toString().isBlank()) {
            passwordErrorLabel.text = parentView
                .context
                .getString(R.string.auth_label_form_error_password_mandatory)
        } else {
            passwordErrorLabel.text = passwordValidation.messageProvider.getInvalidPasswordMessage()
        }

        passwordErrorLabel.isVisible = true
        passwordErrorLabel.announceForAccessibility(passwordErrorLabel.text)
    }

    // Restores only label visibility and error backgrounds; label text is not set here, so it
    // keeps whatever it already holds.
    override fun restoreState(state: ViewBinderState) {
        when {
            state.showPasswordError -> {
                passwordErrorLabel.isVisible = true
                passwordField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
            }
        }

        when {
            state.showConfirmPasswordError -> {
                confirmPasswordErrorLabel.isVisible = true
                confirmPasswordField.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
            }
        }
    }

    // Snapshot of which error labels are visible, in the form restoreState reads back.
    override val state: ViewBinderState get() {
        val showPasswordError: Boolean = passwordErrorLabel.isVisible
        val showConfirmPasswordError: Boolean = confirmPasswordErrorLabel.isVisible

        return ViewBinderState(showPasswordError, showConfirmPasswordError)
    }
}
