package auth.loginui

import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import auth.email.EmailAutoCompleter
import app.accessibility.CountryBrandMapper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import app.keyboard.KeyboardUtils
import app.crashlog.AppLog
import login.LoginError
import app.singleton.provider.AuthCompletion
import app.singleton.provider.ProgressState
import app.singleton.provider.RequestState
import textwatcher.SimpleTextWatcher
import app.auth.util.ToastHelper
import app.tracking2.AuthEventType
import app.validation2.EmailValidator
import app.validation2.FieldValidator
import app.validation2.UkFormValidators
import app.validation2.ValidationManager

/**
 * A [LoginContract] implementation, that handles UI initializations and logic
 * real time events.
 *
 * @param parentView The [View] that contains the contract view
 * @param callback The [LoginContract.Listener] where the events are send to.
 * @param autoCompleteEmailHandler The [EmailAutoCompleter] responsible for
 * setting up suggestions on the email field.
 * @param countryBrandMapper The [CountryBrandMapper] providing the values used
 * in the terms and conditions text.
 *
 * @property rootView The [View] that contains the contract view
 * @property emailField The [AutoCompleteWithHintTextView] used to capture the
 * input of email.
 * @property passwordField The [TextInputEditText] used to capture the input of
 * password.
 * @property emailLayout The [TextInputLayout] used to show email error
 * states to the user.
 * @property passwordLayout The [TextInputLayout] used to show password error
 * states to the user.
 * @property loginButton The [Button] used to submit email/password
 * combinations.
 * @property smartLockButton The [Button] responsible for requesting smart lock
 * auto fill.
 * @property createAccountButton The [Button] responsible for navigation to
 * account creation.
 * @property progressContainer The [FrameLayout] shown according to the social
 * buttons state.
 * @property termsText The [TextView] that allow the user to view the details of
 * the terms and conditions of service.
 * @property forgottenPasswordButton The [Button] responsible for navigation to
 * the forgotten password screen.
 * @property loginFlipper The [ViewFlipper] whose displayed child follows the
 * [ProgressState].
 * @property formValidator The [ValidationManager] responsible for the
 * validation rules application.
 *
 *
 * @see AutoCompleteWithHintTextView
 *
 * @see rootView
 * @see emailField
 * @see passwordField
 * @see emailLayout
 * @see passwordLayout
 * @see loginButton
 * @see smartLockButton
 * @see createAccountButton
 * @see progressContainer
 * @see termsText
 * @see forgottenPasswordButton
 * @see loginFlipper
 * @see formValidator
 * @see countryBrandMapper
 *
 * @see EmailAutoCompleter
 */
internal class LoginView(
        parentView: View,
        private val callback: LoginContract.Listener,
        private val autoCompleteEmailHandler: EmailAutoCompleter,
        private val countryBrandMapper: CountryBrandMapper
) : LoginContract {

    private val rootView: View = parentView
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)
    private val emailLayout: TextInputLayout = parentView.findViewById(R.id.til_email)
    private val passwordLayout: TextInputLayout = parentView.findViewById(R.id.til_password)

    private val emailField: AutoCompleteWithHintTextView = parentView.findViewById(R.id.edittext_email)
    private val passwordField: TextInputEditText = parentView.findViewById(R.id.edittext_password)

    private val termsText: TextView = parentView.findViewById(R.id.checkbox_terms_conditions_links)
    private val loginButton: Button = parentView.findViewById(R.id.button_login)
    private val createAccountButton: Button = parentView.findViewById(R.id.button_create_an_account)
    private val forgottenPasswordButton: Button = parentView.findViewById(R.id.button_forgotten_password)
    private val smartLockButton: Button = parentView.findViewById(R.id.button_smart_lock_auto_fill)

    private val progressContainer: FrameLayout = parentView.findViewById(R.id.container_progress_social)
    private val loginFlipper: ViewFlipper = parentView.findViewById(R.id.viewflipper_login)

    private val formValidator = ValidationManager()

    init {

        setupTermsText()
        setupValidation()
        setupToolbar()

        // The handler does nothing, but setting it makes the overlay clickable, so while it is
        // visible it takes taps meant for the form beneath it.
        progressContainer.setOnClickListener(::onProgressClick)
        loginButton.setOnClickListener(::onLoginClicked)
        createAccountButton.setOnClickListener(::onCreateAccountClicked)
        forgottenPasswordButton.setOnClickListener(::onForgottenPasswordClicked)
        smartLockButton.setOnClickListener(::onSmartLockClicked)

        emailField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callback.onInputChanged()
                // The error set by validation or by a failed login is cleared as soon as the user
                // edits this field. Whether that happens depends on L().
                if (emailLayout.isErrorEnabled) emailLayout.setErrorEnabled(false)
            }
        })

        passwordField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callback.onInputChanged()
                // The password error follows the same rule as the email error.
                if (passwordLayout.isErrorEnabled) passwordLayout.setErrorEnabled(false)
            }
        })

        // Only IME_ACTION_GO is handled. Any other editor action is passed back to the system (see
        // handleEditorAction).
        passwordField.setOnEditorActionListener(::onEditorAction)

        // This runs after the listeners are attached, as the last step of setup.
        setupAutoFill()

    }

    private fun setupTermsText() {
        // The same countryBrandMapper.get() value fills all three format arguments of the terms
        // string before it is parsed as HTML.
        termsText.text = HtmlCompat.fromHtml(
                rootView.context.getString(
                        R.string.auth_label_terms_conditions_login,
                        countryBrandMapper.get(),
                        countryBrandMapper.get(),
                        countryBrandMapper.get()
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // Without a LinkMovementMethod the anchors in the HTML still render, but tapping them does
        // nothing.
        termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returning true consumes the Go action. For other actions it returns false, so the default
     * behaviour, such as moving focus, still applies. Go runs the same path as the login button.
     */
    private fun handleEditorAction(view: TextView, actionId: Int): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                KeyboardUtils.hideKeyboard(view)
                validateInputs()
                true
            }
            else -> false
        }
    }

    /**
     * This is only reached from validateInputs, after every registered rule has passed.
     */
    private fun submitLogin() {
        KeyboardUtils.hideKeyboard(passwordField)

        callback.onLogin(
                email = getEmail(),
                password = getPassword()
        )
    }

    private fun setupValidation() {

        // The message is read once, and both rules share it for blank input.
        val requiredError = rootView.context.getString(R.string.auth_label_form_error_field_mandatory)

        formValidator.register(emailField).addRule(object : FieldValidator.Rule2<AutoCompleteWithHintTextView> {
            // The rule checks getEmail(), which reads the same field as view.
            override fun isValid(view: AutoCompleteWithHintTextView): Boolean = EmailValidator.isValidEmail(getEmail())
            override fun onInvalid(view: AutoCompleteWithHintTextView) {
                // Empty or whitespace-only input gets the mandatory-field message. Anything else
                // gets the invalid-format message. Either way, one validation event is reported.
                val hasToVerfify = getEmail().isBlank()
                if (hasToVerfify) {
                    emailLayout.error = requiredError
                } else if (!hasToVerfify) {
                    emailLayout.error = view.context.getString(R.string.auth_label_form_error_invalid_email)
                }
                callback.onValidationError(AuthEventType.LOGIN_INVALID_EMAIL)
            }
        })

        formValidator.register(passwordField).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            // A password is accepted once it passes UkFormValidators.hasMinimumLength. Its content
            // is not checked here.
            override fun isValid(view: TextInputEditText): Boolean = UkFormValidators.hasMinimumLength(getPassword())

            override fun onInvalid(view: TextInputEditText) {
                val hasToVerfify = getPassword().isBlank()
                if (hasToVerfify) {
                    passwordLayout.error = requiredError
                } else if (!hasToVerfify) {
                    passwordLayout.error = view.context.getString(R.string.auth_label_form_error_invalid_password)
                }
                callback.onValidationError(AuthEventType.LOGIN_INVALID_PASSWORD)
            }
        })

    }

    private fun setupToolbar() {

        with(toolbar) {
            setTitle(R.string.auth_title_fragment_login)
            setNavigationIcon(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
            setNavigationOnClickListener(::navigateBack)
        }

    }

    private fun navigateBack(view: View) = callback.onNavigateUp()

    private fun showNetworkError() = ToastHelper.showShortText(
            rootView.context,
            rootView.context.getString(R.string.auth_toast_network_error)
    )

    private fun showTooManyConnectionsError() = ToastHelper.showShortText(
            rootView.context,
            rootView.context.getString(R.string.auth_toast_too_many_connection_error)
    )

    /**
     * Both fields are marked and a toast is shown, because the server response does not say which
     * field was wrong.
     */
    private fun showInvalidCredentialsError() {

        // Setup inline errors
        val invalidCredentialsError = rootView.context.getString(R.string.auth_label_form_error_invalid_credentials_email)
        emailLayout.error = invalidCredentialsError
        passwordLayout.error = rootView.context.getString(R.string.auth_label_form_error_invalid_credentials_pwd)

        //Setup Toast
        ToastHelper.showShortText(
                rootView.context,
                rootView.context.getString(R.string.auth_toast_invalid_credentials)
        )
    }


    private fun validateInputs() {
        // Old errors are cleared first, so only rules that fail in this pass show an error.
        emailLayout.error = null
        passwordLayout.error = null
        // Each failing rule sets its own error and reports its own event through onInvalid.
        val isValid = formValidator.validateAll()
        when {
            !isValid -> AppLog.debugWithTag(LoginViewTag.TAG, "Inputs not valid. Showing error views.")
            isValid -> submitLogin()
        }
    }

    private fun onLoginClicked(view: View) = validateInputs()

    private fun onCreateAccountClicked(view: View) {
        KeyboardUtils.hideKeyboard(rootView)
        callback.onCreateAccount()
    }

    private fun onForgottenPasswordClicked(v: View) {
        KeyboardUtils.hideKeyboard(rootView)
        callback.onForgottenPassword()
    }

    private fun onSmartLockClicked(view: View) = callback.onSmartLockRequested()

    override fun setAutoFillButtonState(autoFillButtonState: RequestState) {
        // Connecting shows the smart lock button, and Idle hides it.
        when (autoFillButtonState) {
            is RequestState.Connecting -> smartLockButton.visibility = View.VISIBLE
            is RequestState.Idle       -> smartLockButton.visibility = View.GONE
        }
    }

    override fun setUiState(loginUiState: ProgressState) {
        // The index refers to the flipper's child order in the layout: 0 is used for Hidden and 1
        // for Showing. Reordering those children swaps the states.
        when (loginUiState) {
            is ProgressState.Hidden  -> loginFlipper.displayedChild = 0
            is ProgressState.Showing -> loginFlipper.displayedChild = 1
        }
    }

    override fun setCredentials(email: String, password: String?) {
        // The adapter is dropped before setText. Otherwise the filled-in email would trigger
        // filtering and open the suggestion dropdown. Suggestions are then gone for the rest of
        // this view's life, because setupAutoFill only runs from init.
        clearEmailAdapter()
        emailField.setText(email)
        // A null password leaves the field empty.
        passwordField.setText(password)
    }

    override fun showError(error: LoginError) {
        // Only these three errors are shown. Any other LoginError is ignored.
        when (error) {
            LoginError.WRONG_CREDENTIALS     -> showInvalidCredentialsError()
            LoginError.TOO_MANY_CONNECTIONS  -> showTooManyConnectionsError()
            LoginError.GENERIC_ERROR         -> showNetworkError()
            else                             -> Unit // No-op
        }
    }

    private fun clearEmailAdapter() = emailField.setAdapter(null)

    override fun setSocialButtonsState(socialButtonsUiState: AuthCompletion) {
        when (socialButtonsUiState) {
            // On Success the progress overlay is shown and blocks the form; on Failure it is
            // hidden.
            AuthCompletion.Success  -> progressContainer.visibility = View.VISIBLE
            AuthCompletion.Failure  -> progressContainer.visibility = View.GONE
        }
    }

    private fun setupAutoFill() {
        autoCompleteEmailHandler.showSuggestions(rootView.context, emailField)
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean = handleEditorAction(view, actionId)

    private fun onProgressClick(view: View){}

    /**
     * The text is returned as typed, with no trimming, and that is also what onLogin receives.
     */
    override fun getEmail() = emailField.text.toString()

    /**
     * The email is returned only when EmailValidator accepts it, which makes this a safe prefill
     * value for other screens.
     */
    override fun getEmailOrNull() = when (EmailValidator.isValidEmail(getEmail())) {
        true  -> getEmail()
        false -> null
    }

    override fun getPassword() = passwordField.text.toString()

}
