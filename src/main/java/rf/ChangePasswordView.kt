/*
 * Wires the save click to the checks and the submit, and observes the view model's change result,
 * which drives the progress view, the save button, tracking and the message shown. The fields are
 * found first, because property initialisers run in order before init. Then init attaches the
 * listener and the observer. Each outcome (success, wrong old password, network error, any other
 * error) is sent to changePasswordTracker before its message appears.
 */
package rf

import android.content.res.Resources
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import app.account2.ChangePasswordNetworkError
import app.account2.ChangePasswordScreenTracker
import app.account2.ChangePasswordSuccess
import app.account2.ChangePasswordUnknownError
import app.account2.ChangePasswordViewed
import app.account2.WrongPasswordError
import app.resource.Resource
import app.session2.ChangePasswordViewModel
import auth.password.PasswordValidator
import com.google.android.material.snackbar.Snackbar
import com.privomex.ui.view.JetEditText
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import java.net.HttpURLConnection
import network.errors.ApiError

/**
 * Binds the change password form: checks the old password is given, the new one passes [passwordValidator]
 * and its confirmation matches, then asks [viewModel] to change it for the [countryCode] tenant. A 400
 * answer means the old password was wrong; success closes the screen.
 */
internal class ChangePasswordView(
    changePasswordFragmentRootView: View,
    private val resources: Resources,
    private val countryCode: String,
    private val fragmentManager: BaseAccountFragment,
    private val passwordValidator: PasswordValidator,
    lifecycleOwner: LifecycleOwner,
    private val viewModel: ChangePasswordViewModel,
    private val changePasswordTracker: ChangePasswordScreenTracker
) {
    /**
     * The other views are found under container_root, not directly under the fragment's root view,
     * so this lookup has to succeed before them.
     */
    private val rootView: View = changePasswordFragmentRootView.findViewById(R.id.container_root)
    private val oldPassword: JetEditText = rootView.findViewById(R.id.edittext_old_password)
    private val newPassword: JetEditText = rootView.findViewById(R.id.edittext_new_password)
    private val newPasswordConfirm: JetEditText = rootView.findViewById(R.id.edittext_new_password_confirm)
    private val saveButton: View = rootView.findViewById(R.id.button_save)
    private val progress: View = rootView.findViewById(R.id.container_progress_update)

    init {
        // Because init runs after every property initialiser above, the button and fields are
        // already set when a click can arrive.
        saveButton.setOnClickListener { submit() }
        // Every state the view model publishes goes through onChangePasswordState, both the
        // loading state and the final outcome.
        viewModel.changePasswordResult.observe(lifecycleOwner, ::onChangePasswordState)
        // Tracked once each time this view is constructed.
        changePasswordTracker.track(ChangePasswordViewed)
    }

    /**
     * The checks stop at the first failure, so only one field shows an error at a time; for
     * example, an empty old password with an invalid new one flags only the old field.
     */
    private fun submit() {
        val old = oldPassword.getText().toString()
        val new = newPassword.getText().toString()
        when {
            old.isEmpty() -> showFieldError(oldPassword, R.string.password_invalid)
            !passwordValidator.isValid(new) -> showFieldError(newPassword, R.string.new_password_invalid)
            // The confirmation is compared to the new text exactly, with no trimming, so a
            // trailing space in either makes them differ.
            new != newPasswordConfirm.getText().toString() -> showFieldError(newPasswordConfirm, R.string.password_not_matching)
            else -> viewModel.changePassword(old, new, countryCode)
        }
    }

    /**
     * Focus moves to the field as well, so the user lands on the field with the error.
     */
    private fun showFieldError(field: JetEditText, messageRes: Int) {
        field.setError(resources.getString(messageRes))
        field.requestFocus()
    }

    private fun onChangePasswordState(state: Resource<Unit>) {
        // While loading, progress shows and save is disabled, which blocks a second submit during
        // a request; any other state hides progress and enables save again.
        progress.visibility = if (state is Resource.Loading) View.VISIBLE else View.GONE
        saveButton.isEnabled = state !is Resource.Loading
        when (state) {
            is Resource.Success -> {
                changePasswordTracker.track(ChangePasswordSuccess)
                Toast.makeText(rootView.context, R.string.password_change_success, Toast.LENGTH_LONG).show()
                // The toast is queued before the screen is popped, so it still shows after the
                // screen closes.
                fragmentManager.popBack()
            }
            is Resource.Error<*> -> onError(state.error)
            else -> Unit
        }
    }

    /**
     * Only an HttpError whose code is exactly 400 counts as a wrong old password; another HTTP
     * code such as 500, a null error or any other type falls to the server-error snackbar.
     */
    private fun onError(error: Any?) = when {
        error is ApiError.HttpError && error.code == HttpURLConnection.HTTP_BAD_REQUEST -> {
            changePasswordTracker.track(WrongPasswordError)
            showFieldError(oldPassword, R.string.password_change_incorrect_old_password_error)
        }
        error is ApiError.NetworkError -> {
            changePasswordTracker.track(ChangePasswordNetworkError)
            // The snackbar attaches to rootView, so it shows inside this form's container.
            Snackbar.make(rootView, R.string.password_change_network_error, Snackbar.LENGTH_LONG).show()
        }
        else -> {
            changePasswordTracker.track(ChangePasswordUnknownError)
            Snackbar.make(rootView, R.string.password_change_server_error, Snackbar.LENGTH_LONG).show()
        }
    }
}
