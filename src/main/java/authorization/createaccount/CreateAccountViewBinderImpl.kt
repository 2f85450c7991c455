/*
 * Binds a sign-up form. It looks up the name, email and password fields, their error labels, the
 * toolbar and the buttons once at construction, then wires listeners in the init block. Each field
 * is registered with a ValidationManager rule whose failure calls that field's show*Error method.
 * A field is checked when it loses focus, and the whole form is checked when the create-account
 * button or the keyboard's go action fires; only a form that passes validateAll reaches
 * callback.onRegisterClicked. Typing clears that field's error, error-label visibility is the
 * state that `state` snapshots and `restoreState` reapplies, and each invalid-field event is
 * reported at most once per binder.
 */
package authorization.createaccount

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import auth.email.EmailAutoCompleter
import app.accessibility.CountryBrandMapper
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.app.design.R as DesignR
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.fragments.createaccount.viewbinder.CreateAccountViewBinder
import com.renvalio.authorization.ui.fragments.createaccount.viewbinder.CreateAccountViewBinder.ViewBinderState
import com.renvalio.utilities.text.SpannableExtensions
import app.gdpr.GdprUiState
import app.keyboard.KeyboardUtils
import app.crashlog.AppLog
import auth.password.PasswordValidation
import app.tracking2.AuthEventType
import app.singleton.provider.ConnectionState
import app.singleton.provider.RequestState
import app.validation2.EmailValidator
import app.validation2.FieldValidator
import app.validation2.UkFormValidators
import app.validation2.ValidationManager

/**
 * Every view is fetched with findViewById during construction, so rootView must already contain
 * all the listed ids when this binder is created; prefillEmail is used only once, at the end of
 * init.
 */
class CreateAccountViewBinderImpl(private val rootView: View,
                                  private val callback: CreateAccountViewBinder.CreateAccountCallback,
                                  private val autoCompleteEmailHandler: EmailAutoCompleter,
                                  private val passwordValidation: PasswordValidation,
                                  private val countryBrandMapper: CountryBrandMapper,
                                  prefillEmail: String?
) : CreateAccountViewBinder {

    /**
     * Child 0 holds the form (showFormPage) and child 1 the page shown by showSuccessPage.
     */
    private val viewFlipper : ViewFlipper = rootView.findViewById(R.id.viewFlipper)
    private val contentScrollView = rootView.findViewById<NestedScrollView>(R.id.container_content)
    private val firstNameInput = rootView.findViewById<TextInputEditText>(R.id.edittext_first_name)
    private val lastNameInput = rootView.findViewById<TextInputEditText>(R.id.edittext_last_name)
    private val emailInput = rootView.findViewById<AutoCompleteWithHintTextView>(R.id.edittext_email)
    private val passwordInput = rootView.findViewById<TextInputEditText>(R.id.edittext_password)
    private val termsText: TextView = rootView.findViewById(R.id.checkbox_terms_conditions_links)
    private val smartLockButton : TextView = rootView.findViewById(R.id.button_smart_lock_auto_fill)
    private val createAccountButton: Button = rootView.findViewById(R.id.button_create_an_account)
    private val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    private val firstNameError: TextView = rootView.findViewById(R.id.label_first_name_error)
    private val lastNameError: TextView = rootView.findViewById(R.id.label_last_name_error)
    private val emailError: TextView = rootView.findViewById(R.id.label_email_error)
    private val passwordError: TextView = rootView.findViewById(R.id.label_password_error)

    /**
     * Holds one rule per field, registered in setupValidators. validate(view) checks a single
     * field when its focus is lost, and validateAll() checks the form before submitting.
     */
    private val inputValidator = ValidationManager()
    /**
     * Event types already sent through reportEvent. The set lives as long as this binder, so
     * repeated invalid input on the same field produces one event, not one per attempt.
     */
    private val reportedEvents = HashSet<AuthEventType>()

    /**
     * setupValidators runs before any listener is attached, because the focus and click handlers
     * validate through inputValidator. The email prefill comes last, after the email watcher
     * exists, so setting its text also runs onEmailTextChanged.
     */
    init {
        setupTermsText()
        setupValidators()
        setupToolbar()

        // Each field gets a watcher of the same shape; only afterTextChanged does work, calling
        // that field's on*TextChanged handler once the edit is applied.
        emailInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                onEmailTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        firstNameInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                onFirstNameTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        lastNameInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                onLastNameTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        passwordInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                onPasswordTextChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        smartLockButton.setOnClickListener { smartLockButton.onSmartLockClicked(); }
        createAccountButton.setOnClickListener { onCreateAccountClicked() }
        emailInput.setOnFocusChangeListener { view, isFocused ->
            view.onEmailFocusChanged(isFocused) }
        lastNameInput.setOnFocusChangeListener { view, isFocused ->
            view.onLastNameFocusChanged(isFocused) }
        firstNameInput.setOnFocusChangeListener { view, isFocused ->
            view.onFirstNameFocusChanged(isFocused) }
        passwordInput.setOnFocusChangeListener { view, isFocused ->
            view.onPasswordFocusChanged(isFocused)
        }
        // Returning true from handleEditorAction consumes the GO action; any other action returns
        // false so the default editor handling still applies.
        passwordInput.setOnEditorActionListener { v, actionId, _ ->
            handleEditorAction(v, actionId)
        }
        setupEmailAutoComplete()
        setupSmartLockAccessibility()
        prefillEmail(prefillEmail)
    }


    /**
     * Validation happens only on focus loss, so an error appears when the user leaves the field
     * rather than while typing.
     */
    private fun View.onLastNameFocusChanged (isFocused: Boolean) {
        if (!isFocused) {
            inputValidator.validate(lastNameInput)
        }
    }

    private fun setupSmartLockAccessibility() {
        ViewCompat.setAccessibilityDelegate(smartLockButton, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat?) {
                // Screen readers reach this button after the toolbar; the ordering is set on the
                // node info before the default initialisation runs.
                info?.setTraversalAfter(toolbar)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })
    }

    private fun setupEmailAutoComplete() {
        autoCompleteEmailHandler.showSuggestions(rootView.context, emailInput)
    }

    // Submits the form when the keyboard's "go" action is pressed on the password field
    private fun handleEditorAction(view: TextView, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            KeyboardUtils.hideKeyboard(view)
            onCreateAccountClicked()
            return true
        }
        return false
    }

    /**
     * These getters read the live field text on every access, so they reflect whatever is on
     * screen at call time; lastName is private and used only when submitting.
     */
    override val name: String
        get() = firstNameInput.text.toString()

    override val password: String
        get() = passwordInput.text.toString()

    private val lastName: String
        get() = lastNameInput.text.toString()

    override val email: String
        get() = emailInput.text.toString()

    override fun clearForm(){
        passwordError.setText(rootView.getContext().getString(R.string.auth_label_error_register_failed))
        showValidationView(passwordError)
    }

    private fun setupTermsText() {
        // The brand name fills all three format arguments of the string. The result is parsed as
        // legacy-mode HTML, its underlines are removed, and LinkMovementMethod makes its links
        // respond to taps.
        val termsString = rootView.context.getString(R.string.auth_label_terms_conditions_register_global,
            countryBrandMapper.getBrandName(), countryBrandMapper.getBrandName(), countryBrandMapper.getBrandName())
        val spannable = SpannableString(HtmlCompat.fromHtml(termsString, HtmlCompat.FROM_HTML_MODE_LEGACY))
        termsText.text = SpannableExtensions.removeUnderlines(spannable)
        termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun scrollToCreateButton() {
        // The scroll target is the button's y plus its bottom; for example, y=800 and bottom=900
        // scroll to 1700.
        contentScrollView.smoothScrollTo(0,(createAccountButton.y + createAccountButton.bottom).toInt())
    }

    /**
     * Shared 50-character cap for the email and both names: a 50-character string passes, a
     * 51-character one fails.
     */
    private fun isWithinLengthLimit(input: String) : Boolean {
        val maxAllowedLength = 50
        return input.length <= maxAllowedLength
    }

    override fun setAutoFillHandler(createAccountUiState: ConnectionState) {
        when(createAccountUiState){
            is ConnectionState.Disconnected -> showFormPage()
            is ConnectionState.Connected -> showSuccessPage()
        }
    }

    /**
     * This only turns errors on; a false flag leaves that field as it is. Only label visibility
     * and the background are restored, not the label text. The password background turns red only
     * if the current password text still fails passwordValidation.
     */
    override fun restoreState(state: ViewBinderState) {

        if (state.showFirstNameError) {
            firstNameError.visibility = View.VISIBLE
            firstNameInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        }

        if (state.showLastNameError) {
            lastNameError.visibility = View.VISIBLE
            lastNameInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        }

        if (state.showEmailError) {
            emailError.visibility = View.VISIBLE
            emailInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        }

        if (state.showPasswordError) {
            passwordError.visibility = View.VISIBLE

            if (!passwordValidation.validator.isValid(passwordInput.text.toString())) {
                passwordInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
            }
        }
    }

    override fun showAccountCreatedState(uiGdprState: GdprUiState, isCountrySupported: Boolean) {
    }

    override fun showRegistrationDetails(
        name: String?,
        lastName: String?,
        email: String,
        password: String?
    ) {
        // Focus goes to the first empty field. A blank name focuses first name. A blank last name
        // fills the first name and focuses last name. Otherwise both names are filled and the
        // password field is focused. The email is set in every case, which also runs the email
        // text watcher.
        when {
            name.isNullOrBlank() -> { firstNameInput.requestFocus() }
            lastName.isNullOrBlank() -> {
                firstNameInput.setText(name)
                lastNameInput.requestFocus()
            }
            else -> {
                firstNameInput.setText(name)
                lastNameInput.setText(lastName)
                passwordInput.requestFocus()
            }
        }
        emailInput.setText(email)
    }

    /**
     * Snapshot of which error labels are visible, in the order first name, last name, email,
     * password, the same flags restoreState reads.
     */
    override val state: ViewBinderState
        get() = ViewBinderState(
            firstNameError.visibility == View.VISIBLE,
            lastNameError.visibility == View.VISIBLE,
            emailError.visibility == View.VISIBLE,
            passwordError.visibility == View.VISIBLE)

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_sign_up)
        toolbar.setNavigationIcon(DesignR.drawable.iconography_navigation_up_active)
        // Navigation taps are passed to the callback through onNavigationClicked.
        toolbar.setNavigationOnClickListener { it.onNavigationClicked() }
    }

    override fun showPasswordHint() {
        showEmailExistsAndHidePassword()
    }

    override fun showLoading() {
        showEmailExistsAndHidePassword()
    }

    override fun showErrors(autoFillButtonState: RequestState) {
        when(autoFillButtonState){
            is RequestState.Connecting -> smartLockButton.visibility = View.VISIBLE
            is RequestState.Idle -> smartLockButton.visibility = View.GONE
        }
    }

    /**
     * Gaining focus posts the scroll to rootView's message queue, so it runs after work already
     * queued there; losing focus validates the password field.
     */
    private fun View.onPasswordFocusChanged(isFocused: Boolean) {
        when(isFocused) {
            true -> {
                rootView.post { scrollToCreateButton() }
            }
            else -> {
                inputValidator.validate(passwordInput)
            }
        }
    }

    private fun View.onFirstNameFocusChanged(isFocused: Boolean) {
        if (!isFocused) {
            inputValidator.validate(firstNameInput)
        }
    }

    private fun View.onNavigationClicked() {
        callback.onBackPressed2()
    }

    private fun View.onEmailFocusChanged(isFocused: Boolean) {
        if (!isFocused) {
            inputValidator.validate(emailInput)
        }
    }


    private fun View.onSmartLockClicked() {
        callback.onTermsClicked()
    }

    private fun setupValidators() {
        // Each field below gets one rule. Its isValid combines a format check with the
        // 50-character cap; the password uses only passwordValidation's validator. Its onInvalid
        // shows that field's message.
        inputValidator.clear()

        inputValidator.register(passwordInput).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText): Boolean {
                return passwordValidation.validator.isValid(view.text.toString())
            }

            override fun onInvalid(view: TextInputEditText) {
                showPasswordError()
            }
        })

        // The email must pass EmailValidator and the length cap; either failure routes to
        // showEmailError, which then tells the two cases apart.
        inputValidator.register(emailInput).addRule(object : FieldValidator.Rule2<AutoCompleteWithHintTextView> {
            override fun isValid(view: AutoCompleteWithHintTextView): Boolean {
                return view.text.toString().let { EmailValidator.isValidEmail(it) && isWithinLengthLimit(it) }
            }

            override fun onInvalid(view: AutoCompleteWithHintTextView) {
                showEmailError()
            }
        })

        // The first and last name share the same check, UkFormValidators.isValidName plus the cap,
        // but each shows its own error label.
        inputValidator.register(firstNameInput).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText): Boolean {
                return view.text.toString().let { UkFormValidators.isValidName(it) && isWithinLengthLimit(it) }
            }

            override fun onInvalid(view: TextInputEditText) {
                showFirstNameError()
            }
        })

        inputValidator.register(lastNameInput).addRule(object : FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(view: TextInputEditText): Boolean {
                return view.text.toString().let { UkFormValidators.isValidName(it) && isWithinLengthLimit(it) }
            }

            override fun onInvalid(view: TextInputEditText) {
                showLastNameError()
            }
        })

    }

    private fun showFormPage(){
        viewFlipper.displayedChild = 0
    }

    private fun showEmailExistsError() {
        // Uses the same red background and label as format errors, but with the user-exists
        // message instead.
        emailInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        emailError.setText(rootView.context.getString(R.string.auth_label_error_user_exists))
        showValidationView(emailError)
    }

    private fun showEmailError() {
        emailInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        // The first matching case picks the message, so blank beats too long: sixty spaces report
        // the mandatory message, not the too-long one. Sixty letters report too long, and a short
        // malformed address gets the invalid message.
        val errorMessage = when {
            emailInput.text.toString().isBlank() -> R.string.auth_label_form_error_email_mandatory
            !isWithinLengthLimit(emailInput.text.toString()) -> R.string.auth_label_form_error_too_long_email
            else -> R.string.auth_label_form_error_invalid_email
        }
        emailError.setText(rootView.context.getString(errorMessage))
        showValidationView(emailError)
        reportEvent(AuthEventType.SIGN_UP_INVALID_EMAIL)
    }

    private fun onCreateAccountClicked() {
        validateAndSubmit()
    }

    private fun showFirstNameError() {
        firstNameInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        // Same order as for the email: blank text gets the mandatory message, then text over 50
        // characters gets too long, and anything else gets the invalid-name message.
        val errorMessage = when {
            firstNameInput.text.toString().isBlank() -> R.string.auth_label_form_error_first_name_mandatory
            !isWithinLengthLimit(firstNameInput.text.toString()) -> R.string.auth_label_form_error_too_long_first_name
            else -> R.string.auth_label_form_error_invalid_name
        }
        firstNameError.setText(rootView.context.getString(errorMessage))
        showValidationView(firstNameError)
        reportEvent(AuthEventType.SIGN_UP_INVALID_FIRST_NAME)
    }

    private fun showLastNameError() {
        lastNameInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        val errorMessage = when {
            lastNameInput.text.toString().isBlank() -> R.string.auth_label_form_error_last_name_mandatory
            !isWithinLengthLimit(lastNameInput.text.toString()) -> R.string.auth_label_form_error_too_long_last_name
            else -> R.string.auth_label_form_error_invalid_last_name
        }
        lastNameError.setText(rootView.context.getString(errorMessage))
        showValidationView(lastNameError)
        reportEvent(AuthEventType.SIGN_UP_INVALID_LAST_NAME)
    }

    private fun showPasswordError() {
        passwordInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        when {
            // Blank text gets the fixed mandatory message; any other failure takes its wording
            // from passwordValidation.messageProvider.
            passwordInput.text.toString().isBlank() -> passwordError.setText(rootView.context.getString(R.string.auth_label_form_error_password_mandatory))
            else -> passwordError.setText(passwordValidation.messageProvider.getInvalidPasswordMessage())
        }
        showValidationView(passwordError)
        reportEvent(AuthEventType.SIGN_UP_INVALID_PASSWORD)
    }

    private fun showSuccessPage(){
        KeyboardUtils.hideKeyboard(rootView)
        viewFlipper.displayedChild = 1
    }

    private fun showEmailExistsAndHidePassword(){
        showEmailExistsError()
        passwordError.visibility = View.GONE
    }

    fun onPasswordTextChanged() {
        // The background is reset only while the label is visible, so an edit to a field without
        // an error leaves its background alone.
        if(passwordError.visibility == View.VISIBLE) {
            passwordError.visibility = View.GONE
            passwordInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
        callback.onSignInClicked()
    }

    fun onEmailTextChanged() {
        if(emailError.visibility == View.VISIBLE) {
            emailError.visibility = View.GONE
            emailInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
        callback.onSignInClicked()
    }

    fun onFirstNameTextChanged() {
        if(firstNameError.visibility == View.VISIBLE) {
            firstNameError.visibility = View.GONE
            firstNameInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
        callback.onSignInClicked()
    }

    fun onLastNameTextChanged() {
        if(lastNameError.visibility ==  View.VISIBLE) {
            lastNameError.visibility = View.GONE
            lastNameInput.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
        callback.onSignInClicked()
    }

    private fun validateAndSubmit() {
        // Invalid input is only logged here; the field errors come from the onInvalid handlers
        // registered in setupValidators.
        val allFieldsValid = inputValidator.validateAll()
        when {
            !allFieldsValid -> AppLog.debugWithTag(tag(), "Inputs not valid. Showing error views.")
            allFieldsValid -> {
                submitAccount()
            }
        }
    }

    override fun isFormValid(): Boolean = false

    private fun submitAccount() {
        // The values are read from the fields at the moment of submission, in the order email,
        // password, first name, last name.
        callback.onRegisterClicked(email, password, name, lastName, isFormValid())
    }

    private fun prefillEmail(prefillEmail: String?) {
        // Null, empty or whitespace-only values leave the field untouched; any other value is set,
        // which also fires the email text watcher.
        if (prefillEmail.isNullOrBlank().not()) {
            emailInput.setText(prefillEmail)
        }
    }

    private fun showValidationView(viewToShow: TextView) {
        // The label's current text is announced, so callers must set the text before calling this.
        viewToShow.visibility = View.VISIBLE
        viewToShow.announceForAccessibility(viewToShow.text)
    }

    // Each event type is reported to the callback only once
    fun reportEvent(event: AuthEventType) {
        // The event is added to reportedEvents only after the callback returns, so if the callback
        // throws, the same event can be sent again.
        if (!reportedEvents.contains(event)) {
            callback.onEventReceived(event)
            reportedEvents.add(event)
        }
    }
}
