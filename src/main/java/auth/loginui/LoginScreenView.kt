/*
 * Binds the login screen's widgets to a LoginContract.Listener. The constructor looks up each
 * widget from the parent view, wires the click, text, focus and editor listeners, and forwards
 * user actions as callback calls. Both fields are checked through a shared ValidationManager whose
 * rules are registered once in setupValidation. A failed rule shows an inline error and reports a
 * tracking event; a full pass hides the keyboard and calls onLogin with the raw text. Editing a
 * field hides its inline error and notifies onInputChanged. The listener side drives the view back
 * through setUiState, setSocialButtonsState, setAutoFillButtonState, setCredentials and showError.
 */
package auth.loginui

import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.accessibility.CountryBrandMapper
import app.auth.util.ToastHelper
import app.crashlog.AppLog
import app.singleton.provider.AuthCompletion
import app.singleton.provider.ProgressState
import app.singleton.provider.RequestState
import app.tracking2.AuthEventType
import app.validation2.EmailValidator
import app.validation2.FieldValidator
import app.validation2.ValidationManager
import app.text.TextFormatter
import auth.email.EmailAutoCompleter
import auth.password.PasswordValidation
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import com.renvalio.app.design.R as DesignR
import com.renvalio.utilities.text.SpannableExtensions
import login.LoginError
import app.keyboard.KeyboardUtils

class LoginScreenView(
    private val parentView: View,
    private val callback: LoginContract.Listener,
    private val autoCompleteEmailHandler: EmailAutoCompleter,
    private val passwordValidation: PasswordValidation,
    private val countryBrandMapper: CountryBrandMapper,
    prefilledEmail: String?
) : LoginContract {
    /**
     * Switched only by setUiState: child index 0 when progress is Hidden and 1 when it is Showing,
     * so the layout must keep its children in that order.
     */
    private val viewFlipper: ViewFlipper = parentView.findViewById(R.id.viewFlipper)
    private val emailInput: AutoCompleteWithHintTextView =
        parentView.findViewById(R.id.edittext_email)
    private val passwordInput: TextInputEditText =
        parentView.findViewById(R.id.edittext_password)
    private val autoFillButton: TextView =
        parentView.findViewById(R.id.button_smart_lock_auto_fill)
    private val termsConditionsLinks: TextView =
        parentView.findViewById(R.id.checkbox_terms_conditions_links)
    private val loginButton: Button = parentView.findViewById(R.id.button_login)
    private val createAccountButton: TextView =
        parentView.findViewById(R.id.button_create_an_account)
    private val forgottenPasswordButton: TextView =
        parentView.findViewById(R.id.button_forgotten_password)
    private val socialProgressContainer: FrameLayout =
        parentView.findViewById(R.id.container_progress_social)
    private val emailError: TextView = parentView.findViewById(R.id.label_email_error)
    private val passwordError: TextView = parentView.findViewById(R.id.label_password_error)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)
    /**
     * Holds the two field rules: validateAll is used on submit, and validate checks a single field
     * when it loses focus.
     */
    private val formValidator = ValidationManager()

    /**
     * Rules are registered before any listener is attached, so focus and editor handlers always
     * find them in place.
     */
    init {
        setupTermsText()
        setupValidation()
        setupCreateAccountText()
        setupToolbar()
        // Setting a listener makes the container clickable, so touches on the overlay stop there
        // instead of reaching the form underneath.
        socialProgressContainer.setOnClickListener(::ignoreClick)
        loginButton.setOnClickListener(::onLoginClick)
        createAccountButton.setOnClickListener(::onCreateAccountClick)
        forgottenPasswordButton.setOnClickListener(::onForgottenPasswordClick)
        autoFillButton.setOnClickListener(::onAutoFillClick)
        // Only afterTextChanged does work, and it fires both for typing and for programmatic
        // setText, such as in setCredentials and prefillEmail.
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                onEmailTextChanged()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Validation runs when the field loses focus, so an error appears after leaving the field,
        // not while typing.
        emailInput.onFocusChangeListener =
            android.view.View.OnFocusChangeListener { editText, hasFocus ->
                onEmailFocusChanged(
                    editText,
                    hasFocus
                )
            }
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                onPasswordTextChanged()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        passwordInput.onFocusChangeListener =
            android.view.View.OnFocusChangeListener { editText, hasFocus ->
                onPasswordFocusChanged(
                    editText,
                    hasFocus
                )
            }
        // Only IME_ACTION_GO submits; other actions return false, so the default editor handling
        // goes ahead.
        passwordInput.setOnEditorActionListener(::onPasswordEditorAction)
        showEmailSuggestions()
        // Runs after the email text watcher is attached, so a non-blank prefill goes through
        // onEmailTextChanged and calls callback.onInputChanged during construction.
        prefillEmail(prefilledEmail)
    }
    /**
     * Returns the raw text without trimming; an empty field gives an empty string.
     */
    override fun getEmail() = emailInput.text.toString()
    override fun getPassword() = passwordInput.text.toString()
    /**
     * Gives null unless EmailValidator accepts the current text; the field is read once for the
     * check and again for the result.
     */
    override fun getEmailOrNull() = if (EmailValidator.isValidEmail(getEmail())) getEmail() else null

    override fun setUiState(loginUiState: ProgressState) {
        when (loginUiState) {
            is ProgressState.Hidden -> viewFlipper.displayedChild = 0
            is ProgressState.Showing -> viewFlipper.displayedChild = 1
        }
    }

    /**
     * Success shows the overlay, which swallows clicks through ignoreClick; Failure sets it to
     * GONE, so clicks reach the views below again.
     */
    override fun setSocialButtonsState(socialButtonsUiState: AuthCompletion) {
        when (socialButtonsUiState) {
            AuthCompletion.Success -> socialProgressContainer.visibility = View.VISIBLE
            AuthCompletion.Failure -> socialProgressContainer.visibility = View.GONE
        }
    }

    /**
     * Connecting shows the autofill button; Idle hides it with GONE, which also frees its layout
     * space.
     */
    override fun setAutoFillButtonState(autoFillButtonState: RequestState) {
        when (autoFillButtonState) {
            is RequestState.Connecting -> autoFillButton.visibility = View.VISIBLE
            is RequestState.Idle -> autoFillButton.visibility = View.GONE
        }
    }

    /**
     * The brand name fills all three placeholders of the string resource. Underlines are stripped
     * from the formatted text, and LinkMovementMethod makes any link spans in it respond to taps.
     */
    private fun setupTermsText() {
        val textWithBrandName = parentView.context.getString(
            R.string.auth_label_terms_conditions_login,
            countryBrandMapper.get(),
            countryBrandMapper.get(),
            countryBrandMapper.get()
        )
        termsConditionsLinks.text = SpannableExtensions.removeUnderlines(
            SpannableString(TextFormatter.format(textWithBrandName, 0))
        )
        termsConditionsLinks.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The suggestion adapter is detached before the email is set, so the programmatic text brings
     * up no dropdown, and suggestions stay off afterwards. A null password leaves that field
     * empty, and focus then moves to the password field.
     */
    override fun setCredentials(email: String, password: String?) {
        clearEmailSuggestions()
        emailInput.setText(email)
        passwordInput.setText(password)
        passwordInput.requestFocus()
    }

    /**
     * Each LoginError maps to one presentation: WRONG_CREDENTIALS marks both fields, while the
     * other two only show a toast.
     */
    override fun showError(error: LoginError) {
        when (error) {
            LoginError.WRONG_CREDENTIALS -> showInvalidCredentialsError()
            LoginError.TOO_MANY_CONNECTIONS -> showTooManyConnectionsError()
            LoginError.GENERIC_ERROR -> showNetworkError()
        }
    }

    /**
     * Sends the text without checking it again, so callers must pass validation first, as
     * validateAndSubmit does.
     */
    private fun submitLogin() {
        KeyboardUtils.hideKeyboard(passwordInput)
        callback.onLogin(getEmail(), getPassword())
    }

    /**
     * The keyboard is hidden from the action's view, and submitLogin hides it again from the
     * password field after a pass. Returning true marks the GO action as handled.
     */
    private fun handleEditorAction(view: TextView, actionId: Int): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                KeyboardUtils.hideKeyboard(view)
                validateAndSubmit()
                return true
            }
        }
        return false
    }

    /**
     * A null adapter removes the dropdown's data, so no suggestions appear until
     * showEmailSuggestions attaches a new one.
     */
    private fun clearEmailSuggestions() {
        emailInput.setAdapter(null)
    }

    private fun showEmailSuggestions() {
        autoCompleteEmailHandler.showSuggestions(parentView.context, emailInput)
    }

    /**
     * Null, empty or whitespace-only values are ignored, and the field is left untouched.
     */
    private fun prefillEmail(email: String?) {
        if (email.isNullOrBlank()) return
        emailInput.setText(email)
    }

    /**
     * clear() drops earlier registrations, so a repeated call does not stack duplicate rules. Each
     * rule's onInvalid both shows the inline error and reports a tracking event through the
     * callback.
     */
    private fun setupValidation() {
        formValidator.clear()
        formValidator.register(emailInput).addRule(object : FieldValidator.Rule2<AutoCompleteWithHintTextView> {
            override fun isValid(view: AutoCompleteWithHintTextView) = EmailValidator.isValidEmail(view.text.toString())
            override fun onInvalid(view: AutoCompleteWithHintTextView) {
                showEmailError()
                callback.onValidationError(AuthEventType.LOGIN_INVALID_EMAIL)
            }
        })
        formValidator.register(passwordInput).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            // Whether a password is accepted is left entirely to the injected PasswordValidation.
            override fun isValid(view: TextInputEditText) = passwordValidation.validator.isValid(view.text.toString())
            override fun onInvalid(view: TextInputEditText) {
                showPasswordError()
                callback.onValidationError(AuthEventType.LOGIN_INVALID_PASSWORD)
            }
        })
    }

    /**
     * Builds two styled runs: the instruction text in the base appearance, then a space, then the
     * create-account label in bold with the link appearance. length records where each run starts
     * before its text is appended, so each span covers exactly that text. For example, a
     * 20-character instruction text puts the label's spans from 21 to 21 plus the label's length.
     */
    private fun setupCreateAccountText() {
        val builder = SpannableStringBuilder()
        val dontHaveAnAccount: CharSequence =
            SpannableString(parentView.context.getString(R.string.auth_login_instructions))
        val dontHaveAnAccountSpan =
            TextAppearanceSpan(parentView.context, DesignR.style.TextAppearance)
        var length = builder.length
        builder.append(dontHaveAnAccount)
        builder.setSpan(
            dontHaveAnAccountSpan,
            length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append(" ")
        val clickableSignUpSpan =
            TextAppearanceSpan(parentView.context, DesignR.style.TextAppearance_Medium_Link)
        length = builder.length
        val boldSpan = StyleSpan(Typeface.BOLD)
        builder.append(parentView.context.getString(R.string.auth_button_create_an_account))
        builder.setSpan(
            boldSpan,
            length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            clickableSignUpSpan,
            length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The builder is copied into an immutable SpannedString, so later changes to the builder
        // cannot alter the shown text.
        createAccountButton.text = SpannedString(builder)
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_login)
        toolbar.setNavigationIcon(DesignR.drawable.iconography_navigation_up_active)
        toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        callback.onNavigateUp()
    }

    /**
     * Used for GENERIC_ERROR. It shows only a short toast and no inline field error.
     */
    private fun showNetworkError() {
        ToastHelper.instance.showShortText(
            parentView.context,
            parentView.context.getString(R.string.auth_toast_network_error)
        )
    }

    /**
     * The message depends on the content: blank text, including spaces only, gets the mandatory
     * message, and anything else gets the invalid-email message. announceForAccessibility has
     * screen readers speak it.
     */
    private fun showEmailError() {
        emailInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        val errorMessage = if (emailInput.text.toString().isBlank())
            R.string.auth_label_form_error_email_mandatory
        else
            R.string.auth_label_form_error_invalid_email
        emailError.text = parentView.context.getString(errorMessage)
        emailError.visibility = View.VISIBLE
        emailError.announceForAccessibility(emailError.text)
    }

    private fun showTooManyConnectionsError() {
        ToastHelper.instance.showShortText(
            parentView.context,
            parentView.context.getString(R.string.auth_toast_too_many_connection_error)
        )
    }

    /**
     * A blank password gets the mandatory message; otherwise the text comes from the injected
     * validation's message provider.
     */
    private fun showPasswordError() {
        passwordInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        if (passwordInput.text.toString().isBlank()) {
            passwordError.text =
                parentView.context.getString(R.string.auth_label_form_error_password_mandatory)
        } else {
            passwordError.text = passwordValidation.messageProvider.getInvalidPasswordMessage()
        }
        passwordError.visibility = View.VISIBLE
        passwordError.announceForAccessibility(passwordError.text)
    }

    /**
     * Marks both fields with error backgrounds and messages and also shows a toast. The inline
     * errors stay until each field is edited and onTextChanged clears them.
     */
    private fun showInvalidCredentialsError() {
        emailInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        emailError.text =
            parentView.context.getString(R.string.auth_label_form_error_invalid_credentials_email)
        emailError.visibility = View.VISIBLE
        emailError.announceForAccessibility(emailError.text)
        passwordInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        passwordError.text =
            parentView.context.getString(R.string.auth_label_form_error_invalid_credentials_pwd)
        passwordError.visibility = View.VISIBLE
        passwordError.announceForAccessibility(passwordError.text)
        ToastHelper.instance.showShortText(
            parentView.context,
            parentView.context.getString(R.string.auth_toast_invalid_credentials)
        )
    }

    /**
     * Invalid input is only logged here; showing errors is left to the rules registered in
     * setupValidation.
     */
    private fun validateAndSubmit() {
        val valid = formValidator.validateAll()
        when {
            !valid -> AppLog.debugWithTag(LoginScreenLog.tag, "Inputs not valid. Showing error views.")
            valid -> submitLogin()
        }
    }

    /**
     * The normal background is restored only when the error label was visible, so fields without
     * an error are left alone. onInputChanged fires on every edit either way.
     */
    private fun onTextChanged(
        error: TextView,
        input: View
    ) {
        if (error.isVisible) {
            error.visibility = View.GONE
            input.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
        callback.onInputChanged()
    }

    // Consumes clicks on the progress overlay.
    private fun ignoreClick(view: View) {}

    /**
     * Takes the same path as the keyboard's GO action.
     */
    private fun onLoginClick(view: View) = validateAndSubmit()

    private fun onCreateAccountClick(view: View) {
        KeyboardUtils.hideKeyboard(parentView)
        callback.onCreateAccount()
    }

    private fun onForgottenPasswordClick(view: View) {
        KeyboardUtils.hideKeyboard(parentView)
        callback.onForgottenPassword()
    }

    private fun onAutoFillClick(view: View) = callback.onSmartLockRequested()

    /**
     * Only losing focus triggers a check; gaining focus does nothing. The registered emailInput is
     * validated rather than the passed view.
     */
    private fun onEmailFocusChanged(editText: View, hasFocus: Boolean) {
        if (!hasFocus) formValidator.validate(emailInput)
    }

    private fun onPasswordFocusChanged(editText: View, hasFocus: Boolean) {
        if (!hasFocus) formValidator.validate(passwordInput)
    }

    private fun onPasswordEditorAction(view: TextView, actionId: Int, event: KeyEvent?) =
        handleEditorAction(view, actionId)

    /**
     * Called by the email text watcher after each change, including programmatic setText.
     */
    fun onEmailTextChanged() = onTextChanged(emailError, emailInput)

    fun onPasswordTextChanged() = onTextChanged(passwordError, passwordInput)
}
