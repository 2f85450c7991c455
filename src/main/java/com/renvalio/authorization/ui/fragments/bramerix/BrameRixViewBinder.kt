/*
 * Sets up the email form once, in init: the terms text, the toolbar's up action and the continue
 * button. submit validates the trimmed email and calls listener.onContinue only when the email
 * passes. render and showError are called from the fragment's observers; they switch between the
 * form and the progress view and show toasts.
 */
package com.renvalio.authorization.ui.fragments.bramerix

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import app.accessibility.CountryBrandMapper
import app.auth.util.ToastHelper
import app.authorization.databinding.AccountBrameRixBinding
import app.keyboard.KeyboardUtils
import app.singleton.provider.PageState
import app.validation2.EmailValidator
import auth.login2.LoginError
import com.renvalio.authorization.ui.R

/**
 * The email-first form: one email field and a continue button, with the terms text below.
 */
class BrameRixViewBinder(
    private val binding: AccountBrameRixBinding,
    private val listener: Listener,
    brandMapper: CountryBrandMapper,
) {
    interface Listener {
        fun onContinue(email: String)
        fun onNavigateUp()
    }

    /**
     * init runs once per binder, and the fragment creates a new binder for each view it builds.
     */
    init {
        val context = binding.rootView.context
        // The brand name from brandMapper fills all three format arguments of the terms string
        // before the HTML is parsed.
        binding.termsConditionsLinks.text = HtmlCompat.fromHtml(
            context.getString(R.string.auth_label_terms_conditions_login, brandMapper.get(), brandMapper.get(), brandMapper.get()),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Without LinkMovementMethod the links in the parsed HTML are displayed but do not respond
        // to taps.
        binding.termsConditionsLinks.movementMethod = LinkMovementMethod.getInstance()
        binding.toolbar.setNavigationOnClickListener { listener.onNavigateUp() }
        binding.continueButton.setOnClickListener { submit() }
    }

    private fun email() = binding.emailEditText.text.toString().trim()

    private fun submit() {
        val email = email()
        if (!EmailValidator.isValidEmail(email)) {
            // An empty field gets the mandatory message and any other rejected text gets the
            // invalid message: "" shows mandatory, "abc" shows invalid.
            val error = if (email.isEmpty()) R.string.auth_label_form_error_email_mandatory else R.string.auth_label_form_error_invalid_email
            binding.emailErrorLabel.setText(error)
            binding.emailErrorLabel.visibility = View.VISIBLE
            return
        }
        // Hides any earlier error once the email passes, before the request starts.
        binding.emailErrorLabel.visibility = View.GONE
        KeyboardUtils.hideKeyboard(binding.emailEditText)
        listener.onContinue(email)
    }

    /** Child 0 of the flipper is the form, child 1 the progress view. */
    fun render(state: PageState) {
        // Any state other than Pending shows the form again, including error states.
        binding.viewFlipper.displayedChild = if (state is PageState.Pending) 1 else 0
    }

    fun showError(error: LoginError) {
        // The when is exhaustive over both LoginError values, so a new error must be given a
        // message here.
        val message = when (error) {
            LoginError.TOO_MANY_CONNECTIONS -> R.string.auth_toast_too_many_connection_error
            LoginError.GENERIC_ERROR -> R.string.auth_toast_network_error
        }
        ToastHelper.showShortMessage(binding.rootView.context, message)
    }
}
