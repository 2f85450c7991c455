/*
 * Binds the guest registration screen: it wires clicks, text edits and the email keyboard action
 * to a QuariDexCallback, validates the three fields, and on success hands a
 * DisplayCreateGuestAccount to onRegister. All wiring happens in the init block, which registers
 * the validation rules in the shared ValidationManager before any listener can start a submit. A
 * submit comes from the create button or the Go action on the email field, and both pass through
 * submitIfValid. Typing in a field clears that field's error, while render and showError let the
 * owner switch the flipper between form and error page or show a network toast.
 */
package app.quaridex

import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.accessibility.CountryBrandMapper
import app.auth.util.identity
import app.auth.util.ToastHelper
import app.authorization.databinding.QuariDexBinding
import app.checkoutflow.DeliveryFlowState
import app.checkoutflow.PaymentFlowState
import app.crashlog.logDebug
import app.keyboard.KeyboardUtils
import app.validation2.EmailValidator
import app.validation2.FieldValidator
import app.validation2.UkFormValidators
import app.validation2.ValidationManager
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.authorization.ui.R

class QuariDexViewBinder(
    private val binding: QuariDexBinding,
    private val callback: QuariDexCallback,
    private val countryBrandMapper: CountryBrandMapper,
    private val showToast: (Int) -> Unit = { res ->
        ToastHelper.showShortText(
            binding.root.context,
            binding.root.context.getString(res)
        )
    },
    private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(binding.root) }
) : Function0<String> {

    // Implemented by the screen's owner, which decides what each event does; the three
    // invalid-field methods fire from the validation rules, onFirstNameChanged from every
    // first-name edit, and the rest from clicks or a successful submit.
    interface QuariDexCallback {
        fun onFirstNameInvalid()
        fun onLastNameInvalid()
        fun onEmailInvalid()
        fun onLoginClicked()
        fun onRegister(account: DisplayCreateGuestAccount)
        fun onCancel()
        fun onFirstNameChanged()
        fun onPrivacyClicked()
    }

    // Holds the three field rules added in setupValidation, and submitIfValid runs them all
    // through validateAll, so rules must be registered before the first submit.
    private val validator = ValidationManager()

    // setupValidation runs before the click and editor listeners are attached, so no submit can
    // reach a validator that has no rules yet.
    init {
        setupTerms()
        setupValidation()

        binding.loginButton.setOnClickListener { onSignInClicked(it) }
        binding.signUpButton.setOnClickListener { onTermsClicked(it) }
        binding.createGuestAccountButton.setOnClickListener { onSubmitClicked(it) }
        // Each field's watcher clears only that field's error after every edit, so a message set
        // by validation goes away as soon as the user types.
        binding.firstNameEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onFirstNameChanged()
            }
        })
        binding.lastNameEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onLastNameChanged()
            }
        })
        binding.emailEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onEmailChanged()
            }
        })
        binding.emailEditText.editText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        binding.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
    }

    private fun onSignInClicked(view: View) {
        callback.onLoginClicked()
    }

    private fun onTermsClicked(view: View) {
        callback.onPrivacyClicked()
    }

    private fun onSubmitClicked(view: View) {
        onSubmit()
    }

    // The view and key event are dropped, and the decision rests on the action id alone.
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return onEditorAction(actionId)
    }

    private fun onNavigationClicked(view: View) {
        callback.onCancel()
    }

    private fun onEmailChanged() {
        clearEmailError()
    }

    private fun onFirstNameChanged() {
        clearFirstNameError()
    }

    private fun onLastNameChanged() {
        clearLastNameError()
    }

    // Values are trimmed before they are submitted, so "  Ann " is sent as "Ann", whereas the
    // validation rules check the untrimmed text.
    private fun getEmail() = binding.emailEditText.getText().toString().trim()

    private fun getFirstName() = binding.firstNameEditText.getText().toString().trim()

    private fun getLastName() = binding.lastNameEditText.getText().toString().trim()

    fun showError(error: DeliveryFlowState) {
        // Calling identity() on the result makes this when an expression, so the compiler requires
        // every DeliveryFlowState case to be handled here.
        when (error) {
            DeliveryFlowState.DeliveryFlowStateOne -> showToast(R.string.auth_toast_network_error)
        }.identity()
    }

    fun render(uiState: PaymentFlowState) {
        // Used as an expression for the same reason as in showError, so a new PaymentFlowState
        // case will not compile until it is mapped to a page.
        when (uiState) {
            PaymentFlowState.PaymentFlowStateOne -> showForm()
            PaymentFlowState.PaymentFlowStateTwo -> showErrorState()
        }.identity()
    }

    // The same countryBrandMapper value fills all three placeholders of the terms string.
    private fun setupTerms() {
        val terms = binding.root.context.getString(
            R.string.auth_label_terms_conditions_register,
            countryBrandMapper.get(),
            countryBrandMapper.get(),
            countryBrandMapper.get()
        )
        // The string is parsed as HTML so its links render, and LinkMovementMethod is what makes
        // those links respond to taps.
        binding.termsConditionsLinks.text = HtmlCompat.fromHtml(terms, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.termsConditionsLinks.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupValidation() {
        // Resolved once and shared by all three rules for the blank case.
        val mandatoryErrorMessage =
            binding.root.context.getString(R.string.auth_label_form_error_field_mandatory)
        validator.register(binding.firstNameEditText.editText).addRule(object :
            FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(target: TextInputEditText): Boolean {
                return UkFormValidators.isValidName(target.text.toString())
            }

            override fun onInvalid(target: TextInputEditText) {
                // A blank value such as "   " gets the mandatory message, while non-blank text
                // that fails isValidName gets the invalid-name message.
                val errorMessage =
                if (target.text.toString().isBlank()) mandatoryErrorMessage else
                    target.context.getString(R.string.auth_label_form_error_invalid_name)
                binding.firstNameEditText.setError(errorMessage)
                callback.onFirstNameInvalid()
            }
        })
        validator.register(binding.lastNameEditText.editText).addRule(object :
            FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(target: TextInputEditText): Boolean {
                return UkFormValidators.isValidName(target.text.toString())
            }

            override fun onInvalid(target: TextInputEditText) {
                // Same message choice as the first-name rule, reported through onLastNameInvalid.
                val errorMessage =
                if (target.text.toString().isBlank()) mandatoryErrorMessage else
                    target.context.getString(R.string.auth_label_form_error_invalid_name)
                binding.lastNameEditText.setError(errorMessage)
                callback.onLastNameInvalid()
            }
        })
        validator.register(binding.emailEditText.editText).addRule(object :
            FieldValidator.Rule2<TextInputEditText> {
            override fun isValid(target: TextInputEditText): Boolean {
                return EmailValidator.isValidEmail(target.text.toString())
            }

            override fun onInvalid(target: TextInputEditText) {
                // Blank input gets the mandatory message, and any other rejected email gets the
                // invalid-email message.
                val errorMessage =
                if (target.text.toString().isBlank()) mandatoryErrorMessage else
                    target.context.getString(R.string.auth_label_form_error_invalid_email)
                binding.emailEditText.setError(errorMessage)
                callback.onEmailInvalid()
            }
        })
    }

    private fun showForm() {
        // Child 0 of the flipper is the form and child 1 is the error page.
        binding.guestFlipper.displayedChild = 0
    }

    private fun showErrorState() {
        // The keyboard is hidden before switching to the error page so it is not left open over
        // it.
        hideKeyboard()
        binding.guestFlipper.displayedChild = 1
    }

    private fun submitRegistration() {
        callback.onRegister(
            DisplayCreateGuestAccount(getFirstName(), getLastName(), getEmail())
        )
    }

    private fun submitIfValid() {
        // validateAll gives one result for all registered fields; only true leads to onRegister,
        // otherwise nothing is sent and only a debug line is logged.
        val isValid = validator.validateAll()
        if (!isValid) logDebug { "Inputs not valid. Showing error views." }

        if (isValid) submitRegistration()
    }

    private fun onSubmit() {
        submitIfValid()
    }

    // Only IME_ACTION_GO is consumed: it hides the keyboard, submits and returns true, while any
    // other action returns false so the field's default handling still runs.
    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            hideKeyboard()
            onSubmit()
            return true
        }
        return false
    }

    private fun clearEmailError() {
        binding.emailEditText.apply {
            // The error is cleared only when the layout has one enabled, so edits to a field
            // without an error leave it untouched.
            if (textInputLayout.isErrorEnabled) setError(null)
        }
    }

    private fun clearFirstNameError() {
        binding.firstNameEditText.apply {
            if (textInputLayout.isErrorEnabled) setError(null)
        }
        // Unlike the other two fields, first-name edits are also reported to the callback, on
        // every change whether or not an error was cleared.
        callback.onFirstNameChanged()
    }

    private fun clearLastNameError() {
        binding.lastNameEditText.apply {
            if (textInputLayout.isErrorEnabled) setError(null)
        }
    }

    // Tag used for this binder's debug logging.
    override fun invoke(): String = "QuariDexFragmentViewBinder"

    companion object
}
