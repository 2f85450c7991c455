/*
 * Drives an account-details edit form: it binds the views under the root view, observes the view
 * model's account-load and update-result streams, and switches between the progress, form and
 * network-error panes on each emission. A successful load fills the fields and stores an
 * AccountInfo snapshot; field edits and switch toggles compare the current values against that
 * snapshot to enable or disable the save button. Saving validates name, email and phone, then
 * sends only the changed values through the view model's update trigger. Update results end in a
 * toast with back navigation, per-field errors with a snackbar, or an error snackbar.
 */
package account.ui

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.privomex.ui.view.JetEditText
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import app.account2.AccountInfoViewed
import app.account2.AccountInfoScreenTracker
import app.account2.AccountNetworkError
import app.account2.AccountUnknownError
import app.account2.AccountSuccess
import app.account2.AccountPartialSuccess
import accountinfo.AccountInfoViewModel
import app.consumer.Consumer
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.ConsumerUpdateError
import app.consumer.isBadRequest
import app.consumer.isConflict
import app.consumer.isForbidden
import app.consumer.findEmailError
import app.consumer.findNameError
import app.consumer.findWantsNewsletterError
import app.consumer.findPhoneNumberError
import app.consumer.hasErrors
import app.flags.FeatureFlag2
import app.dagger.order.FeatureFlagChecker
import network.errors.ApiError
import app.resource.Resource
import helpoptions.HelpOptionsNavigator
import validation.EmailValidator
import validation.NameValidator
import validation.PhoneNumberValidator

/**
 * The last three parameters default to file-level helpers for the discard dialog, toast and
 * snackbar, and can be replaced with other lambdas; the snackbar lambda runs with this controller
 * as its receiver.
 */
class AccountFormController internal constructor(
    private val rootView: View,
    private val resources: Resources,
    private val emailValidator: EmailValidator,
    private val nameValidator: NameValidator,
    private val phoneNumberValidator: PhoneNumberValidator,
    featureFlagManager: FeatureFlagChecker,
    private val baseAccountFragment: BaseAccountFragment,
    private val viewLifecycleOwner: LifecycleOwner,
    private val accountInfoViewModel: AccountInfoViewModel,
    private val accountInfoTracker: AccountInfoScreenTracker,
    variantStringPicker: HelpOptionsNavigator,
    private val showDialog: (BaseAccountFragment, FragmentManager) -> Unit =
        showAccountError,
    private val showToast: (View, Int) -> Unit = account.ui.showToast,
    private val showSnackbar: AccountFormController.(View, Int, Boolean) -> Unit =
        showSnackbarWithRetry
) {

    private val nameField = rootView.findViewById<JetEditText>(R.id.edittext_name)
    private val emailField = rootView.findViewById<JetEditText>(R.id.edittext_email)
    private val phoneField = rootView.findViewById<JetEditText>(R.id.edittext_phone)
    private val offersSwitch = rootView.findViewById<SwitchCompat>(R.id.switch_offers)
    private val saveButton = rootView.findViewById<Button>(R.id.button_save)
    private val retryButton = rootView.findViewById<Button>(R.id.error_pane_button_retry)
    private val formContainer = rootView.findViewById<ViewGroup>(R.id.container_form)
    private val progressContainer = rootView.findViewById<View>(R.id.container_progress_read)
    private val networkErrorContainer = rootView.findViewById<ViewGroup>(
        R.id.container_error_network
    )
    private val coordinatorLayout = rootView.findViewById<CoordinatorLayout>(R.id.container_root)

    /**
     * Snapshot of the last successful load; while null, hasPendingChanges returns false, and
     * buildAccountUpdate compares every value against null, so all four values would be sent.
     */
    private var accountInfo: AccountInfo? = null

    init {
        saveButton.setOnClickListener { view -> submitForm(view) }
        retryButton.setOnClickListener { view -> onRetryClicked(view) }

        // The three watchers act only after a change, recomputing the save button; populateForm's
        // setText calls also fire them, before the snapshot is replaced.
        nameField.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onFieldChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        emailField.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onFieldChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        phoneField.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onFieldChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The label is set whether or not the flag is on; when the switch is hidden it has no
        // listener, but its checked state is still populated, compared in hasChanges and sent on
        // save.
        offersSwitch.text = variantStringPicker.pickString(R.string.account_details_label_offers)
        if (featureFlagManager.isEnabled(FeatureFlag2.NOTIFICATION_PREFERENCES)) {
            offersSwitch.visibility = View.VISIBLE
            offersSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onOffersChanged(buttonView, isChecked)
            }
        } else {
            offersSwitch.visibility = View.GONE
        }

        // Both observers are tied to viewLifecycleOwner rather than to the controller, and each
        // emission runs the matching state handler below.
        accountInfoViewModel.accountInfo.observe(viewLifecycleOwner) { consumerState ->
            onAccountStateChanged(consumerState)
        }

        accountInfoViewModel.updateUserResult.observe(viewLifecycleOwner) { updateState ->
            onUpdateStateChanged(updateState)
        }

        // Tracked once for each controller that is constructed.
        accountInfoTracker.track(AccountInfoViewed)
    }

    /**
     * Runs after onUpdateStateChanged has hidden and disabled everything, so the form must be
     * re-shown and re-enabled here; network and other errors differ only in the tracked event and
     * message, and both request the retry option.
     */
    private fun handleUpdateError(uiState: Resource.Error<*>) {
        if (uiState.error is ApiError.NetworkError) {
            showNetworkErrorSnackbar()
        } else {
            showServerErrorSnackbar()
        }
        enableFields()
        showFormContainer()
    }

    /**
     * A network failure shows the error pane, whose retry button reloads the account; any other
     * failure opens the dialog, and in both cases the form stays hidden and disabled.
     */
    private fun handleAccountLoadError(uiState: Resource.Error<*>) {
        if (uiState.error is ApiError.NetworkError) {
            showNetworkErrorContainer()
        } else {
            showDiscardDialog()
        }
    }

    /**
     * Each show call sets an error and requests focus, so the last field with an error holds
     * focus; for example, an email conflict plus a forbidden phone change shows both messages, and
     * focus ends on the phone field.
     */
    private fun handleUpdateErrors(data: ConsumerUpdate) {
        accountInfoTracker.track(AccountPartialSuccess)

        val nameError: ConsumerUpdateError? = data.findNameError()
        val emailError: ConsumerUpdateError? = data.findEmailError()
        val phoneNumberError: ConsumerUpdateError? = data.findPhoneNumberError()
        val wantsNewsletterError: ConsumerUpdateError? = data.findWantsNewsletterError()

        if (nameError != null) {
            when {
                // Name errors have no conflict case: anything other than a bad request becomes the
                // generic not-updated message.
                nameError.isBadRequest() -> showInvalidNameError()
                else -> showNameNotUpdatedError()
            }
        }
        if (emailError != null) {
            when {
                emailError.isBadRequest() -> showInvalidEmailError()
                emailError.isConflict() -> showEmailTakenError()
                else -> showEmailNotUpdatedError()
            }
        }
        if (phoneNumberError != null) {
            when {
                phoneNumberError.isBadRequest() -> showInvalidPhoneError()
                phoneNumberError.isConflict() -> showPhoneTakenError()
                phoneNumberError.isForbidden() -> showPhoneChangeNotAllowedError()
                else -> showPhoneNotUpdatedError()
            }
        }
        if (wantsNewsletterError != null) {
            showNewsletterNotUpdatedError()
        }
        // Runs after the field errors are set, re-enabling the form so the user can correct the
        // values and save again.
        showPartialSuccess()
    }

    // Only changed values are sent; values equal to the loaded account stay null.
    private fun buildAccountUpdate(
        name: String,
        emailAddress: String,
        phoneNumber: String,
        wantsNewsletter: Boolean
    ): ConsumerUpdateRequest {
        // Example: loaded name "Ann" and email "a@x", form holds "Ann" and "b@x"; the request
        // carries name null and email "b@x".
        return ConsumerUpdateRequest(
            name = if (name == accountInfo?.name) null else name,
            email = if (emailAddress == accountInfo?.email) null else emailAddress,
            phoneNumber = if (phoneNumber == accountInfo?.phoneNumber) null else phoneNumber,
            wantsNewsletter = if (wantsNewsletter == accountInfo?.wantsNewsletter) null else wantsNewsletter
        )
    }

    //region Form handling
    fun onSaveClicked(view: View) = submitForm(view)

    /**
     * Reads the field text at click time; nothing is sent if validation fails, and the update
     * result arrives later through updateUserResult. Pending changes are not checked here, so an
     * unchanged form would send an all-null request.
     */
    fun submitForm(view: View) {
        val name = nameField.getText().toString()
        val email = emailField.getText().toString()
        val phone = phoneField.getText().toString()
        if (validateInputs(name, email, phone)) {
            accountInfoViewModel.updateUserTrigger.value = buildAccountUpdate(
                name,
                email,
                phone,
                offersSwitch.isChecked
            )
        }
    }

    /**
     * Stops at the first invalid field, in the order name, email, phone; if both name and email
     * are invalid, only the name error is shown. The phone is validated even when its field is
     * hidden.
     */
    private fun validateInputs(name: String, email: String, phone: String): Boolean { // ktlint-disable
        return when {
            isNameInvalid(name) -> {
                showInvalidNameError()
                false
            }
            isEmailInvalid(email) -> {
                showInvalidEmailError()
                false
            }
            isPhoneInvalid(phone) -> {
                showInvalidPhoneError()
                false
            }
            else -> true
        }
    }

    private fun isNameInvalid(name: String) = nameValidator.isValid(name).not()

    private fun isEmailInvalid(email: String) = emailValidator.isValid(email).not()

    private fun isPhoneInvalid(phone: String) = phoneNumberValidator.isValid(phone).not()

    /**
     * Every show helper in this region writes a resource string into the field's error and moves
     * focus to that field.
     */
    private fun showInvalidNameError() {
        nameField.setError(resources.getString(R.string.account_invalid_name))
        nameField.requestFocus()
    }

    private fun showInvalidEmailError() {
        emailField.setError(resources.getString(R.string.account_invalid_email))
        emailField.requestFocus()
    }

    private fun showInvalidPhoneError() {
        phoneField.setError(resources.getString(R.string.account_invalid_phone_number))
        phoneField.requestFocus()
    }

    private fun showNameNotUpdatedError() {
        nameField.setError(resources.getString(R.string.account_name_not_updated))
        nameField.requestFocus()
    }

    private fun showEmailNotUpdatedError() {
        emailField.setError(resources.getString(R.string.account_email_not_updated))
        emailField.requestFocus()
    }

    private fun showNewsletterNotUpdatedError() {
        // Uses the switch's own error property, since it is not a JetEditText.
        offersSwitch.error = resources.getString(R.string.account_newsletter_not_updated)
        offersSwitch.requestFocus()
    }

    private fun showPhoneNotUpdatedError() {
        phoneField.setError(resources.getString(R.string.account_phone_number_not_updated))
        phoneField.requestFocus()
    }

    private fun showEmailTakenError() {
        emailField.setError(resources.getString(R.string.account_email_already_taken))
        emailField.requestFocus()
    }

    private fun showPhoneTakenError() {
        phoneField.setError(resources.getString(R.string.account_phone_number_already_taken))
        phoneField.requestFocus()
    }

    private fun showPhoneChangeNotAllowedError() {
        phoneField.setError(resources.getString(R.string.account_phone_number_change_not_allowed))
        phoneField.requestFocus()
    }

    /**
     * GONE only hides the field; submitForm and hasChanges still read its text, which holds the
     * loaded number.
     */
    private fun hidePhoneField() {
        phoneField.visibility = View.GONE
    }
    //endregion

    //region Account states

    fun onAccountStateChanged(uiState: Resource<Consumer>) {
        // Every state starts from a blank screen, with all panes hidden and fields disabled; only
        // Success re-shows and re-enables the form, and Loading shows just the progress pane.
        hideFormContainer()
        hideProgress()
        hideNetworkErrorContainer()

        disableFields()

        when (uiState) {
            is Resource.Loading -> showProgress()
            is Resource.Error<*> -> handleAccountLoadError(uiState)
            is Resource.Success -> {
                // Filling the form before enabling it means the fields never become editable with
                // stale values.
                populateForm(uiState.data)
                showFormContainer()
                enableFields()
            }
        }

        updateSaveButton()
    }

    private fun populateForm(data: Consumer) {
        nameField.setText(data.name)
        emailField.setText(data.emailAddress)
        phoneField.setText(data.phoneNumber)
        offersSwitch.isChecked = data.wantsNewsletter

        // Taken after setText, so the watchers fired above compared against the previous snapshot;
        // the updateSaveButton call at the end of onAccountStateChanged uses this new one.
        accountInfo = AccountInfo(
            name = data.name,
            email = data.emailAddress,
            phoneNumber = data.phoneNumber,
            wantsNewsletter = data.wantsNewsletter
        )

        // Nothing here shows the field again, so a later load with canChangePhoneNumber true
        // leaves it hidden.
        if (!data.canChangePhoneNumber) {
            hidePhoneField()
        }
    }

    /**
     * Uses the same reset as account loading; a clean success leaves the form hidden because the
     * screen is popped.
     */
    fun onUpdateStateChanged(uiState: Resource<ConsumerUpdate>) {
        hideFormContainer()
        hideProgress()
        hideNetworkErrorContainer()

        disableFields()

        when (uiState) {
            is Resource.Loading -> showProgress()
            is Resource.Error<*> -> handleUpdateError(uiState)
            is Resource.Success -> {
                // A Success result can still carry per-field failures, which keeps the form open
                // instead of leaving the screen.
                if (uiState.data.hasErrors()) {
                    handleUpdateErrors(uiState.data)
                } else {
                    showSuccess()
                }
            }
        }

        updateSaveButton()
    }

    /**
     * Tracks the event, shows the toast on the root view, then navigates back.
     */
    private fun showSuccess() {
        accountInfoTracker.track(AccountSuccess)
        showToast(rootView, R.string.account_update_account_success)
        baseAccountFragment.popBack()
    }

    private fun showPartialSuccess() {
        enableFields()
        showFormContainer()
        showSnackbarMessage(R.string.account_update_account_partial_success, false)
    }

    private fun showNetworkErrorSnackbar() {
        accountInfoTracker.track(AccountNetworkError)
        showSnackbarMessage(R.string.account_update_account_network_error, true)
    }

    /**
     * Anchors the snackbar on the coordinator layout.
     */
    private fun showSnackbarMessage(messageId: Int, showRetry: Boolean) {
        showSnackbar(coordinatorLayout, messageId, showRetry)
    }

    private fun showServerErrorSnackbar() {
        accountInfoTracker.track(AccountUnknownError)
        showSnackbarMessage(R.string.account_update_account_server_error, true)
    }

    private fun showFormContainer() {
        formContainer.visibility = View.VISIBLE
    }

    private fun hideFormContainer() {
        formContainer.visibility = View.GONE
    }

    private fun showProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressContainer.visibility = View.GONE
    }

    private fun showNetworkErrorContainer() {
        networkErrorContainer.visibility = View.VISIBLE
    }

    private fun hideNetworkErrorContainer() {
        networkErrorContainer.visibility = View.GONE
    }

    private fun onRetryClicked(view: View) {
        retryUpdate()
    }

    /**
     * Replaces the view model's account stream with a fresh fetch and observes the new stream,
     * because the observer added in init is attached to the previous stream object.
     */
    private fun retryUpdate() {
        accountInfoViewModel.accountInfo = accountInfoViewModel.fetchAccountInfo()
        accountInfoViewModel.accountInfo.observe(viewLifecycleOwner) { consumerState ->
            onAccountStateChanged(consumerState)
        }
    }

    private fun showDiscardDialog() {
        // Passes the fragment together with its parent fragment manager.
        showDialog(baseAccountFragment, baseAccountFragment.parentFragmentManager)
    }

    //endregion

    //region Save button
    private fun onOffersChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateSaveButton()
    }

    private fun onFieldChanged() {
        updateSaveButton()
    }

    /**
     * Runs after every field edit, every switch toggle while the feature flag is on, and at the
     * end of each state change.
     */
    private fun updateSaveButton() {
        when {
            hasPendingChanges() -> enableSaveButton()
            else -> disableSaveButton()
        }
    }

    private fun hasPendingChanges(): Boolean {
        // Without a loaded snapshot there is nothing to compare against, so the save button stays
        // disabled.
        return accountInfo?.let(this::hasChanges) ?: false
    }

    private fun hasChanges(accountInfo: AccountInfo): Boolean {
        // Comparison is on exact strings; a loaded phone "123" with the field holding "123 "
        // counts as a change.
        return nameField.getText().toString() != accountInfo.name ||
            emailField.getText().toString() != accountInfo.email ||
            phoneField.getText().toString() != accountInfo.phoneNumber ||
            offersSwitch.isChecked != accountInfo.wantsNewsletter
    }

    private fun enableSaveButton() {
        saveButton.isEnabled = true
    }

    private fun disableSaveButton() {
        saveButton.isEnabled = false
    }
    //endregion

    //region Fields
    private fun enableFields() {
        nameField.isEnabled = true
        emailField.isEnabled = true
        phoneField.isEnabled = true
        offersSwitch.isEnabled = true
    }

    /**
     * The save button is left alone here; its state comes only from updateSaveButton.
     */
    private fun disableFields() {
        nameField.isEnabled = false
        emailField.isEnabled = false
        phoneField.isEnabled = false
        offersSwitch.isEnabled = false
    }
    //endregion
}
