package app.checkout.errordialog

import android.content.res.Resources
import android.os.Bundle
import app.checkout.action.ClearCustomerDetails
import app.checkout.action.CustomerDetailsAction
import app.checkout.action.CustomerDetailsCleared
import app.checkout.action.CustomerDetailsDismissed
import app.checkout.action.CustomerDetailsRefreshed
import app.checkout.action.CustomerDetailsSubmitted
import app.checkout.tracking.CheckoutLogger
import app.checkout.tracking2.CheckoutTracker
import app.checkout.ui.CustomerDetailsViewModel
import app.config.Country
import app.state3.AgeCheck
import app.state3.Status2
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.view.errors.ErrorTag

/**
 * Shows the customer details page's errors as a dialog and hands the dialog's result back to the
 * view model: a retryable error (Status2.Empty) replays the failed step, any other error leaves
 * the checkout when the initial load failed. The age check's errors open the age verification step
 * or, for an age under the limit, a notice after which the menu opens again.
 */
class CustomerDetailsErrorHandler(
    private val resources: Resources,
    private val tracker: CheckoutTracker,
    private val checkoutLogger: CheckoutLogger,
    private val countryCode: Country
) {

    fun showErrorDialog(
        viewModel: CustomerDetailsViewModel,
        launcher: ErrorDialogLauncher,
        errors: List<Status2>,
        event: CustomerDetailsAction
    ) {
        // The age check comes first: a date of birth still needed opens the age verification step,
        // an age under the limit says so and then leaves for the menu.
        if (AgeCheck.Failed in errors) {
            isLeavingForMenu = false
            val arguments = launcher.createDialogArguments(
                resources.getString(R.string.age_verification_error_dialog_heading),
                resources.getString(R.string.age_verification_error_dialog_body),
                resources.getString(android.R.string.ok)
            )
            launcher.showErrorDialog(ErrorTag.TAG_AGE_VERIFICATION_ERROR, arguments)
            return
        }
        if (AgeCheck.DateOfBirthRequired in errors) {
            viewModel.handleUiEvent(ClearCustomerDetails)
            return
        }
        val body = resources.getString(R.string.general_error_dialog_body)
        tracker.reportCheckoutError(body)
        val arguments = launcher.createDialogArguments(
            resources.getString(R.string.general_error_dialog_heading),
            body,
            resources.getString(if (Status2.Empty in errors) R.string.retry else android.R.string.ok)
        ).apply {
            putBoolean(BUNDLE_IS_LOADING_INITIAL_DATA, event == CustomerDetailsDismissed)
            putBoolean(BUNDLE_IS_RETRYABLE, Status2.Empty in errors)
        }
        launcher.showErrorDialog(ErrorTag.TAG_GENERAL_ERROR, arguments)
    }

    fun handleDialogResult(viewModel: CustomerDetailsViewModel, event: String?, data: Bundle?) {
        val state = viewModel.viewState.value
        when {
            // The dialog answers both its button and its dismissal; the menu is opened once.
            event == ErrorTag.TAG_AGE_VERIFICATION_ERROR.name -> if (!isLeavingForMenu) {
                isLeavingForMenu = true
                viewModel.handleUiEvent(CustomerDetailsRefreshed)
            }
            state is app.checkout.action.CustomerDetailsState.Error && Status2.Empty in state.displayCustomerDetailsErrors ->
                viewModel.handleUiEvent(CustomerDetailsCleared)
            data?.getBoolean(BUNDLE_IS_LOADING_INITIAL_DATA) == true -> viewModel.handleUiEvent(CustomerDetailsSubmitted)
        }
    }

    private var isLeavingForMenu = false

    private companion object {
        const val BUNDLE_IS_LOADING_INITIAL_DATA = "BUNDLE_IS_LOADING_INITIAL_DATA"
        const val BUNDLE_IS_RETRYABLE = "BUNDLE_IS_RETRYABLE"
    }
}
