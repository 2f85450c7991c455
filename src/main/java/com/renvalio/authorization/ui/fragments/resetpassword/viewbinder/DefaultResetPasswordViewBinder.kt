/*
 * Drives the reset-password form: it reads the two password fields, checks them on submit and
 * either hands the password to the host or shows an error. The Change button, the Retry button and
 * the keyboard "Go" action on the password field all lead to `submit`. `submit` reports a
 * `PasswordFlowState` event through the callback, validates the input and, if it is valid, hides
 * the keyboard and calls `onSubmit`. The host chooses which `ViewFlipper` page is shown by calling
 * `showForm`, `showProgress` or `showSuccess` (pages 0, 1 and 2); `submit` never changes the page
 * itself.
 */
package com.renvalio.authorization.ui.fragments.resetpassword.viewbinder

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputLayout
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.fragments.resetpassword.viewbinder.ResetPasswordViewBinder.ViewBinderCallback

import app.state2.PasswordFlowState

import auth.password.PasswordMessages
import auth.password.PasswordValidator

import textwatcher.SimpleTextWatcher

import app.keyboard.KeyboardUtils

/**
 * `hideKeyboard` defaults to hiding the keyboard from `parentView`, but any other no-argument
 * function can be passed in its place.
 */
internal class DefaultResetPasswordViewBinder(
    parentView: View,
    private val callback: ViewBinderCallback,
    private val passwordValidator: PasswordValidator,
    private val passwordMessageProvider: PasswordMessages,
    private val hideKeyboard: () -> Unit = HideKeyboardAction(parentView)
) : ResetPasswordViewBinder {

    /**
     * Every view is looked up once, at construction, so `parentView` must already hold the
     * inflated layout when this binder is created.
     */
    private val passwordEditText = parentView.findViewById<EditText>(R.id.edittext_password)
    private val passwordConfirmEditText =
        parentView.findViewById<EditText>(R.id.edittext_password_confirm)
    private val tilPassword = parentView.findViewById<TextInputLayout>(R.id.til_password)
    private val changePasswordButton = parentView.findViewById<Button>(R.id.button_change_password)
    private val viewFlipper = parentView.findViewById<ViewFlipper>(R.id.container_root)
    private val infoText = parentView.findViewById<TextView>(R.id.info)
    /**
     * Because this property is declared as non-null `Toolbar`, a missing `R.id.toolbar` throws at
     * construction; the other lookups would fail only on first use.
     */
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)
    private val retryButton = parentView.findViewById<Button>(R.id.error_pane_button_retry)

    init {
        changePasswordButton.setOnClickListener { submit() }
        retryButton.setOnClickListener { submit() }
        setupToolbar()
        // Only the password field reacts to `IME_ACTION_GO`, not the confirm field. Returning
        // `true` consumes that action; returning `false` lets other actions get their default
        // handling.
        passwordEditText.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    KeyboardUtils.hideKeyboard(v)
                    submit()
                    true
                }
                else -> false
            }
        }

        // Every change to the password text, including a single keystroke, clears any inline error
        // and notifies the host.
        passwordEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearPasswordError()
            }
        })
    }

    override val confirmPassword: String
        get() = passwordConfirmEditText.text.toString()

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password)
        toolbar.setNavigationIcon(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
        toolbar.setNavigationOnClickListener { callback.onNavigateUp() }
    }

    /**
     * `onTextEdited` is sent on every change, even when no error is shown; only the error flag is
     * written conditionally.
     */
    private fun clearPasswordError() {
        callback.onTextEdited()
        if (tilPassword.isErrorEnabled) {
            tilPassword.isErrorEnabled = false
        }
    }

    /**
     * Sends an inline-error event keyed "password", shows the error under the password field and a
     * complexity hint in `infoText`. The counter enabled here is not turned off again by
     * `clearPasswordError`.
     */
    private fun showPasswordValidationError() {
        callback.onEvent(PasswordFlowState.InlineErrorState(setOf("password")))
        tilPassword.isErrorEnabled = true
        tilPassword.error = passwordMessageProvider.getInvalidPasswordMessage()
        tilPassword.isCounterEnabled = true
        infoText.text = passwordMessageProvider.getPasswordComplexityMessage()
        infoText.visibility = View.VISIBLE
    }

    /**
     * The mismatch is shown in the shared `infoText`, not on a field. The password field error is
     * cleared because the password itself passed validation.
     */
    private fun showPasswordsDoNotMatch() {
        callback.onEvent(PasswordFlowState.ResetRetryState)
        infoText.text = passwordMessageProvider.getPasswordMismatchMessage()
        infoText.visibility = View.VISIBLE
        tilPassword.isErrorEnabled = false
    }

    /**
     * Validity is checked first. So if "abc" fails the validator, "abc" against "abd" yields
     * PASSWORD_VALIDATION_ERROR, not a mismatch. The match check is exact string equality, so
     * "Secret1" and "secret1" do not match.
     */
    private fun validate(password: String, confirmPassword: String): ValidationResult {
        return if (!passwordValidator.isValid(password)) {
            ValidationResult.PASSWORD_VALIDATION_ERROR
        } else if (password != confirmPassword) {
            ValidationResult.FIELDS_DO_NOT_MATCH_ERROR
        } else {
            ValidationResult.FORM_VALID
        }
    }

    override fun showSuccess() {
        viewFlipper.displayedChild = 2
    }

    /**
     * `ResetClosedState` is reported on every submit before validation, so on failure an error
     * event follows it.
     */
    internal fun submit() {
        callback.onEvent(PasswordFlowState.ResetClosedState)
        val password = passwordEditText.text.toString()
        val result = validate(password, confirmPassword)

        when (result) {
            ValidationResult.FORM_VALID -> {
                hideKeyboard()
                callback.onSubmit(password)
            }
            ValidationResult.PASSWORD_VALIDATION_ERROR -> showPasswordValidationError()
            ValidationResult.FIELDS_DO_NOT_MATCH_ERROR -> showPasswordsDoNotMatch()
        }
    }

    override fun showForm() {
        viewFlipper.displayedChild = 0
    }

    override fun showProgress() {
        viewFlipper.displayedChild = 1
    }

    override fun restoreState(state: ResetPasswordViewBinder.ViewBinderState) {
        // do nothing
    }

    override val state: ResetPasswordViewBinder.ViewBinderState?
        get() {
            return null
        }

    private enum class ValidationResult {
        FORM_VALID,
        FIELDS_DO_NOT_MATCH_ERROR,
        PASSWORD_VALIDATION_ERROR
    }

    /**
     * Implements the function type so an instance can serve as the default `hideKeyboard` argument
     * while holding on to the view.
     */
    private class HideKeyboardAction(private val view: View) : () -> Unit {
        override fun invoke() {
            invokeHideKeyboard()
        }

        private fun invokeHideKeyboard() {
            KeyboardUtils.hideKeyboard(view)
        }
    }
}
