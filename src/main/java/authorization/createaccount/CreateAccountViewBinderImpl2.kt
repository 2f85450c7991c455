/*
 * Binds the sign-up screen: it looks up the toolbar, name, email and password fields, the terms
 * text, the marketing checkbox and the buttons from the given root view, wires their listeners in
 * init, and forwards user actions to the callback. Field rules are registered with a
 * ValidationManager. Pressing create, or the IME Go action on the password field, runs
 * validateAll; on success the field texts and a checkbox-derived marketing flag go to
 * callback.onRegisterClicked. A ViewFlipper switches between the form (child 0) and a progress
 * page (child 1) according to the ConnectionState passed in. showAccountCreatedState stores
 * gdprTickMode, which isFormValid reads at submit time, so the marketing flag is false until that
 * call has delivered ShowMarketingOptOutField.
 */
package authorization.createaccount

import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.accessibility.CountryBrandMapper
import app.auth.util.CountryCheck
import app.crashlog.AppLog
import app.gdpr.BoxTickState
import app.gdpr.GdprUiState
import app.gdpr.WhatToSendToBackend
import app.singleton.provider.ConnectionState
import app.singleton.provider.RequestState
import app.tracking2.AuthEventType
import app.keyboard.KeyboardUtils
import views.ViewVisibility
import app.validation2.EmailValidator
import app.validation2.FieldValidator
import app.validation2.UkFormValidators
import app.validation2.ValidationManager
import auth.email.EmailAutoCompleter
import auth.password.PasswordMessages
import auth.password.PasswordValidator
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.fragments.createaccount.viewbinder.CreateAccountViewBinder

/**
 * Expects an already inflated root view: every findViewById below runs during construction, and
 * assigning its result to a non-null Kotlin type makes a missing id throw here rather than later.
 */
class CreateAccountViewBinderImpl2(
    private val view: View,
    private val callback: CreateAccountViewBinder.CreateAccountCallback,
    private val autoCompleteEmailHandler: EmailAutoCompleter,
    private val passwordValidator: PasswordValidator,
    private val passwordMessageProvider: PasswordMessages,
    private val authFeatures: CountryCheck,
    private val countryBrandMapper: CountryBrandMapper,
) : CreateAccountViewBinder {

    private val containerRoot: LinearLayout = view.findViewById(R.id.container_root)
    private val viewFlipper: ViewFlipper = view.findViewById(R.id.viewFlipper)
    private val contentContainer: ScrollView = view.findViewById(R.id.container_content)

    private val nameEditText: EditText = view.findViewById(R.id.edittext_name)
    private val emailEditText: AutoCompleteWithHintTextView = view.findViewById(R.id.edittext_email)
    private val passwordEditText: EditText = view.findViewById(R.id.edittext_password)

    private val termsTextView: TextView = view.findViewById(R.id.checkbox_terms_conditions_links)
    private val smartLockButton: Button = view.findViewById(R.id.button_smart_lock_auto_fill)
    private val nameInputLayout: TextInputLayout = view.findViewById(R.id.til_name)
    private val emailInputLayout: TextInputLayout = view.findViewById(R.id.til_email)
    private val passwordInputLayout: TextInputLayout = view.findViewById(R.id.til_password)

    private val infoTextView: TextView = view.findViewById(R.id.info)
    private val scrollShifter: View = view.findViewById(R.id.vertical_scroll_shifter)
    private val marketingOptOutCheckBox: CheckBox = view.findViewById(R.id.marketing_opt_out)
    private val createAccountButton: Button = view.findViewById(R.id.button_create_an_account)
    private val loginButton: Button = view.findViewById(R.id.button_already_have_account_login)
    private val progressContainer: FrameLayout = view.findViewById(R.id.container_progress_gdpr)

    private val toolbar: Toolbar = view.findViewById(R.id.toolbar)

    /**
     * Holds the per-field rules built in setupValidators; validateAndSubmit asks it to check them
     * all at once.
     */
    private val formValidator = ValidationManager()
    /**
     * Set when a focus bounce to scrollShifter has been posted, and read by
     * onScrollShifterFocusChanged to decide whether to hand focus back to the password field.
     */
    private var focusScheduled = false
    /**
     * Controls how isFormValid turns the marketing checkbox into the flag sent on registration; it
     * keeps DEFAULT_FALSE, meaning false, until showAccountCreatedState receives
     * ShowMarketingOptOutField.
     */
    private var gdprTickMode = WhatToSendToBackend.DEFAULT_FALSE

    /**
     * The getter is renamed on the JVM because its default name would have the same signature as
     * the explicit getMandatoryFieldMessage() function. The lazy string is resolved on the first
     * error display and then reused for all three fields.
     */
    @get:JvmName("lazyMandatoryFieldMessage")
    private val mandatoryFieldMessage by lazy {
        view.context.getString(R.string.auth_label_form_error_field_mandatory)
    }

    /**
     * Validators are registered before any listener can reach submitForm, and the name field's
     * visibility and the name rule both read authFeatures.isUk(), so the name field is validated
     * exactly when it is shown.
     */
    init {
        setupToolbar()
        setupTermsLinks()
        setupValidators()
        configureNameField()
        smartLockButton.setOnClickListener { callback.onTermsClicked() }
        createAccountButton.setOnClickListener { submitForm() }
        loginButton.setOnClickListener { callback.onHelpClicked() }
        // The empty listener makes the progress overlay clickable, so taps are consumed by it
        // instead of reaching the form underneath while it is visible.
        progressContainer.setOnClickListener { }

        // Each of the three watchers clears its own field's error on the first edit and notifies
        // the callback; see the on*TextChanged methods at the end.
        emailEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(editable: Editable) {
                    onEmailTextChanged()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        nameEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(editable: Editable) {
                    onNameTextChanged()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        passwordEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(editable: Editable) {
                    onPasswordTextChanged()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        // Gaining focus on the password field starts a one-time bounce through scrollShifter; see
        // scheduleScrollShifterFocus.
        passwordEditText.setOnFocusChangeListener { _, hasFocus -> scheduleScrollShifterFocus(hasFocus) }
        scrollShifter.setOnFocusChangeListener { _, hasFocus -> onScrollShifterFocusChanged(hasFocus) }
        // Only IME_ACTION_GO submits. Other actions return false, so the system's default handling
        // still applies.
        passwordEditText.setOnEditorActionListener { view, actionId, _ -> onEditorActionSubmit(view, actionId) }

        configureEmailAutoComplete()
    }

    private fun configureNameField() {
        // The name field is shown only for UK, matching the name rule added in setupValidators.
        ViewVisibility.setVisible(nameInputLayout, authFeatures.isUk())
    }

    private fun configureEmailAutoComplete() {
        autoCompleteEmailHandler.showSuggestions(view.context, emailEditText)
    }

    /**
     * Shared 50-character limit for email and name. For example, a 51-character address fails the
     * email rule, and showEmailErrors then picks the too-long message.
     */
    private fun isLengthValid(s: String): Boolean {
        return s.length <= 50
    }

    private fun getMandatoryFieldMessage(): String = mandatoryFieldMessage

    private fun setupTermsLinks() {
        // The brand name fills three format arguments of the string. The result is parsed as HTML,
        // and LinkMovementMethod makes its links tappable.
        val termsString = view.context.getString(
            R.string.auth_label_terms_conditions_register,
            countryBrandMapper.getBrandName(),
            countryBrandMapper.getBrandName(),
            countryBrandMapper.getBrandName(),
        )
        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
        termsTextView.text = HtmlCompat.fromHtml(termsString, 0)
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun submitForm() {
        validateAndSubmit()
    }

    private fun onEditorActionSubmit(view: TextView, actionId: Int): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                KeyboardUtils.hideKeyboard(view)
                submitForm()
                true
            }
            else -> false
        }
    }

    // Bounces focus to the scroll shifter and back to the password field so the content scrolls.
    private fun scheduleScrollShifterFocus(hasFocus: Boolean) {
        // The flag flips on each focus gain. The first focus posts the bounce and sets it true;
        // when the bounce returns focus here, the flag resets to false and nothing is posted,
        // which stops the two listeners from ping-ponging forever. The next focus then bounces
        // again.
        if (hasFocus) {
            focusScheduled = if (focusScheduled.not()) {
                // Posting defers the focus change until the current focus callback has finished
                // dispatching.
                contentContainer.post { scrollShifter.requestFocus() }
                true
            } else {
                false
            }
        }
    }

    /**
     * Focus goes back to the password field only while a bounce is pending; if the flag is false,
     * focus stays on the shifter.
     */
    private fun onScrollShifterFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (focusScheduled) {
                contentContainer.post { passwordEditText.requestFocus() }
            }
        }
    }

    private fun setupValidators() {
        formValidator.clear()

        // Each rule pairs a check with an error display. Its onInvalid puts a message into the
        // field's TextInputLayout and reports an analytics event through the callback.
        formValidator.register(passwordEditText).addRule(
            object : FieldValidator.Rule2<EditText> {
                override fun isValid(view: EditText): Boolean =
                    passwordValidator.isValid(view.text.toString())

                override fun onInvalid(view: EditText) {
                    showPasswordErrors()
                }
            }
        )
        formValidator.register(emailEditText).addRule(
            object : FieldValidator.Rule2<AutoCompleteWithHintTextView> {
                override fun isValid(view: AutoCompleteWithHintTextView): Boolean {
                    val email = view.text.toString()
                    // Both the format check and the 50-character limit must pass; showEmailErrors
                    // re-checks blank and length to choose the message.
                    return EmailValidator.isValidEmail(email) && isLengthValid(email)
                }

                override fun onInvalid(view: AutoCompleteWithHintTextView) {
                    showEmailErrors()
                }
            }
        )
        // The name rule exists only for UK, matching configureNameField.
        if (authFeatures.isUk()) {
            formValidator.register(nameEditText).addRule(
                object : FieldValidator.Rule2<EditText> {
                    override fun isValid(view: EditText): Boolean {
                        val name = view.text.toString()
                        return UkFormValidators.isValidName(name) && isLengthValid(name)
                    }

                    override fun onInvalid(view: EditText) {
                        showNameErrors()
                    }
                }
            )
        }
    }

    private fun setupToolbar() {
        toolbar.apply {
            setTitle(R.string.auth_title_fragment_sign_up)
            setNavigationIcon(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
            setNavigationOnClickListener { callback.onBackPressed2() }
        }
    }

    private fun showForm() {
        // Child 0 is the form page; child 1 is the progress page shown by showProgress.
        viewFlipper.displayedChild = 0
    }

    private fun showUserExistsError() {
        // Both showLoading and showPasswordHint lead here, putting the user-exists message under
        // the email field.
        emailInputLayout.error = view.context.getString(R.string.auth_label_error_user_exists)
        emailInputLayout.isErrorEnabled = true
    }

    private fun showEmailErrors() {
        emailInputLayout.isErrorEnabled = true
        val email = emailEditText.text.toString()
        // Messages are checked in order: blank first, then length, then format. For example, an
        // empty field gets the mandatory message, even though it also fails the format check.
        when {
            email.isBlank() -> emailInputLayout.error = getMandatoryFieldMessage()
            !isLengthValid(email) -> emailInputLayout.error =
                view.context.getString(R.string.auth_label_form_error_too_long_email)
            else -> emailInputLayout.error =
                view.context.getString(R.string.auth_label_form_error_invalid_email)
        }
        callback.onEventReceived(event = AuthEventType.SIGN_UP_INVALID_EMAIL)
    }

    private fun showNameErrors() {
        nameInputLayout.isErrorEnabled = true
        val name = nameEditText.text.toString()
        when {
            name.isBlank() -> nameInputLayout.error = getMandatoryFieldMessage()
            !isLengthValid(name) -> nameInputLayout.error =
                view.context.getString(R.string.auth_label_form_error_too_long_name)
            else -> nameInputLayout.error =
                view.context.getString(R.string.auth_label_form_error_invalid_name)
        }
        callback.onEventReceived(event = AuthEventType.SIGN_UP_INVALID_NAME)
    }

    private fun showPasswordErrors() {
        passwordInputLayout.isErrorEnabled = true
        val passwordInput = passwordEditText.text.toString()
        when {
            // Unlike email and name, there is no length branch: any non-blank failure gets the
            // provider's invalid-password text.
            passwordInput.isBlank() -> {
                passwordInputLayout.error = getMandatoryFieldMessage()
            }
            else -> {
                passwordInputLayout.error = passwordMessageProvider.getInvalidPasswordMessage()
            }
        }
        // The complexity hint stays visible afterwards, because the text watchers clear the field
        // error but do not hide infoTextView.
        infoTextView.text = passwordMessageProvider.getPasswordComplexityMessage()
        infoTextView.isVisible = true
        callback.onEventReceived(event = AuthEventType.SIGN_UP_INVALID_PASSWORD)
    }

    private fun showProgress() {
        // Hides the keyboard first, then flips to child 1, the progress page.
        KeyboardUtils.hideKeyboard(containerRoot)
        viewFlipper.displayedChild = 1
    }

    private fun validateAndSubmit() {
        // On failure nothing is sent, and only a debug line is logged.
        val inputsAreValid = formValidator.validateAll()
        when {
            inputsAreValid.not() -> AppLog.debugWithTag(LogTag.getTag(), "Inputs not valid. Showing error views.")
            inputsAreValid -> submitRegistration()
        }
    }

    private fun submitRegistration() {
        // The fourth argument is passed as null. The last one is the marketing flag that
        // isFormValid derives from gdprTickMode and the checkbox.
        callback.onRegisterClicked(
            email,
            password,
            name,
            null,
            isFormValid(),
        )
    }

    /**
     * These getters read the views on each call, so they return the current text rather than a
     * snapshot.
     */
    override val name: String get() = nameEditText.text.toString()

    override val email: String get() = emailEditText.text.toString()

    override val password: String get() = passwordEditText.text.toString()

    /**
     * Returns the marketing flag rather than a validation result. With BOOLEAN_OPPOSITE_OF_TICK, a
     * ticked box gives false and an unticked one gives true; DEFAULT_FALSE ignores the box.
     */
    override fun isFormValid(): Boolean = when (gdprTickMode) {
        WhatToSendToBackend.BOOLEAN_EQUIVALENT_OF_TICK -> marketingOptOutCheckBox.isChecked
        WhatToSendToBackend.BOOLEAN_OPPOSITE_OF_TICK -> marketingOptOutCheckBox.isChecked.not()
        WhatToSendToBackend.DEFAULT_FALSE ->
            false
    }

    override fun showAccountCreatedState(uiGdprState: GdprUiState, isFirstTimeSeen: Boolean) {
        when (uiGdprState) {
            is GdprUiState.ShowMarketingOptOutField -> {
                progressContainer.isVisible = false
                with(marketingOptOutCheckBox) {
                    isVisible = true
                    text = view.context.getString(uiGdprState.marketingTextPrompt.fieldTextResourceId)
                    // The pre-tick and callback.onResumed run only when isFirstTimeSeen is false.
                    // TICK checks the box; NO_TICK and any other state leave it as it is.
                    if (!isFirstTimeSeen) {
                        when (uiGdprState.boxPreTickState) {
                            BoxTickState.TICK -> marketingOptOutCheckBox.isChecked = true
                            BoxTickState.NO_TICK ->
                                AppLog.debugWithTag(LogTag.getTag(), "Doing nothing.")
                            else -> Unit
                        }
                        callback.onResumed()
                    }
                    // Stored on every ShowMarketingOptOutField update, whether or not it is the
                    // first time seen.
                    gdprTickMode = uiGdprState.whatToSendToBackend
                }
            }
            GdprUiState.NoGdprField -> {
                progressContainer.isVisible = false
                marketingOptOutCheckBox.isVisible = false
            }
            // Leaves the progress overlay covering the form and hides the checkbox; gdprTickMode
            // keeps its last value.
            GdprUiState.SkipGdprField -> {
                progressContainer.isVisible = true
                marketingOptOutCheckBox.isVisible = false
            }
        }
    }

    /**
     * Connecting shows the auto-fill button and Idle hides it; any other state leaves it
     * unchanged.
     */
    override fun showErrors(autoFillButtonState: RequestState) {
        when (autoFillButtonState) {
            is RequestState.Connecting -> smartLockButton.isVisible = true
            is RequestState.Idle -> smartLockButton.isVisible = false
        }
    }

    override fun setAutoFillHandler(createAccountUiState: ConnectionState) {
        // Disconnected shows the form page; Connected shows the progress page.
        when (createAccountUiState) {
            is ConnectionState.Disconnected -> {
                showForm()
            }
            is ConnectionState.Connected -> {
                showProgress()
            }
        }
    }

    override fun clearForm() {
        // Puts the register-failed message under the email field and leaves all field texts in
        // place.
        emailInputLayout.error = view.context.getString(R.string.auth_label_error_register_failed)
        emailInputLayout.isErrorEnabled = true
    }

    override fun showRegistrationDetails(firstName: String?, lastName: String?, email: String, password: String?) {
        // A non-blank first name fills the name field and moves focus to the password field. A
        // null or blank one leaves the name field untouched and focuses it instead.
        firstName.takeUnless { it.isNullOrBlank() }
            ?.let { userFirstname ->
                nameEditText.setText(userFirstname)
                passwordEditText.requestFocus()
            } ?: kotlin.run {
            nameEditText.requestFocus()
        }

        // setText here, like the name setText above, fires that field's watcher, which clears its
        // error and notifies callback.onSignInClicked.
        emailEditText.setText(email)
    }

    override fun showLoading() {
        showUserExistsError()
    }

    override fun showPasswordHint() {
        showUserExistsError()
    }

    override val state: CreateAccountViewBinder.ViewBinderState? get() = null

    override fun restoreState(state: CreateAccountViewBinder.ViewBinderState) {
    }

    /**
     * Runs on every email edit, including programmatic setText. The error is dropped at the first
     * change, and callback.onSignInClicked is notified each time.
     */
    fun onEmailTextChanged() {
        if (emailInputLayout.isErrorEnabled) {
            emailInputLayout.isErrorEnabled = false
        }
        callback.onSignInClicked()
    }

    /**
     * Same as the email handler, for the name field.
     */
    fun onNameTextChanged() {
        if (nameInputLayout.isErrorEnabled) {
            nameInputLayout.isErrorEnabled = false
        }
        callback.onSignInClicked()
    }

    /**
     * Same for the password field; the complexity hint shown by showPasswordErrors stays visible.
     */
    fun onPasswordTextChanged() {
        if (passwordInputLayout.isErrorEnabled) {
            passwordInputLayout.isErrorEnabled = false
        }
        callback.onSignInClicked()
    }
}
