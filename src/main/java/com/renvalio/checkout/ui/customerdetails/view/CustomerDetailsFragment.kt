/*
 * The checkout's customer details screen. It injects itself from CustomerDetailsActivity and
 * shares CustomerDetailsViewModel with that activity. In onViewCreated, every text change and
 * button tap becomes a UI event for the view model. The viewState and navigation flows are
 * observed as LiveData tied to the view's lifecycle. render switches the multi-view between
 * content, progress and error, binds the loaded details or shows required-field errors, and hands
 * a picked address back to the view model. Google Pay results arrive through onActivityResult and
 * dialog results through onLoadEvent, and both are forwarded to the view model.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import app.ageverification.handleNavigationEvent
import app.checkout.action.ConfirmDetails
import app.checkout.action.ConsumerAddressSelected
import app.checkout.action.CustomerDetailsCleared
import app.checkout.action.CustomerDetailsDismissed
import app.checkout.action.CustomerDetailsSaved
import app.checkout.action.CustomerDetailsState
import app.checkout.action.GooglePayPayment
import app.checkout.action.SelectAddress
import app.checkout.action.ShowCustomerDetailsLoading
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.di4.CheckoutLauncher
import app.checkout.di4.SerpLauncher
import app.checkout.errordialog.CustomerDetailsErrorHandler
import app.checkout.errordialog.ErrorDialogLauncher
import app.checkout.tracking2.CheckoutTracker.CustomerDetailsField
import app.checkout.ui.CustomerDetailsViewModel
import app.checkout.ui.CustomerDetailsViewModelFactory
import app.listener.BundleEventListener
import app.state3.Required
import app.state3.Status2
import app.navigation2.Navigator
import app.viewmodel.SavedStateViewModelFactory
import checkout.binding.CustomerDetailsBinding
import com.google.android.gms.wallet.PaymentData
import com.privomex.ui.view.JetEditText
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.utilities.ui.viewBinding
import javax.inject.Inject

/**
 * The customer details form of checkout: name, phone, address, note and payment. It binds the
 * details the shared CustomerDetailsViewModel loads, sends each edit back to it and follows its
 * navigation.
 */
class CustomerDetailsFragment : Fragment(R.layout.fragment_customer_details), BundleEventListener {

    @Inject lateinit var customerDetailsViewModelFactory: CustomerDetailsViewModelFactory
    @Inject lateinit var checkoutDispatcher: CheckoutLauncher
    @Inject lateinit var menuDispatcher: MenuDispatcher
    @Inject lateinit var serpDispatcher: SerpLauncher
    @Inject lateinit var displayErrorHandler: CustomerDetailsErrorHandler
    @Inject lateinit var navigator: Navigator

    /**
     * Scoped to the activity, so the activity and this fragment share one instance. The factory
     * lambda reads the injected factory, so onAttach must have run before the view model is first
     * read.
     */
    private val viewModel by activityViewModels<CustomerDetailsViewModel> {
        SavedStateViewModelFactory(requireActivity()) { customerDetailsViewModelFactory }
    }
    private val binding by viewBinding(CustomerDetailsBinding::bind)
    /**
     * Assigned in onViewCreated before the observers start, because render's error branch uses it.
     */
    private lateinit var errorDialogLauncher: ErrorDialogLauncher

    /**
     * The cast throws if the fragment is hosted by any other activity. Injection comes before
     * super.onAttach so the injected fields are set before anything else can use them.
     */
    override fun onAttach(context: Context) {
        (context as CustomerDetailsActivity).component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is passed as the BundleEventListener, which is how dialog results come
        // back to onLoadEvent.
        errorDialogLauncher = ErrorDialogLauncher(parentFragmentManager, this)
        val form = binding.customerDetailsForm
        // Each change sends the field together with its whole current text, not the edit, so the
        // last update for a field always carries its latest text.
        form.firstNameInput.onEdit(CustomerDetailsField.FIRST_NAME)
        form.lastNameInput.onEdit(CustomerDetailsField.LAST_NAME)
        form.phoneInput.onEdit(CustomerDetailsField.PHONE)
        form.tableInput.onEdit(CustomerDetailsField.TABLE)
        form.leaveNoteInput.onEdit(CustomerDetailsField.NOTE)
        // A picked address arrives later as an AddressSelected state, which render sends back as
        // ConsumerAddressSelected.
        form.addressInput.setOnClickListener { viewModel.handleUiEvent(SelectAddress()) }
        form.payWithCashCardButton.setOnClickListener { viewModel.handleUiEvent(ShowCustomerDetailsLoading) }
        form.payWithPaypalCard.setOnClickListener { viewModel.handleUiEvent(CustomerDetailsSaved) }
        form.payWithGpayCard.setOnClickListener { viewModel.handleUiEvent(GooglePayPayment(requireActivity())) }
        binding.errorPane.retryButton.setOnClickListener { viewModel.handleUiEvent(CustomerDetailsCleared) }
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and resumes
        // it with the new view.
        viewModel.viewState.asLiveData().observe(viewLifecycleOwner) { render(it) }
        viewModel.navigation.asLiveData().observe(viewLifecycleOwner) {
            handleNavigationEvent(
                it, requireActivity() as CustomerDetailsActivity, viewModel, checkoutDispatcher,
                menuDispatcher, serpDispatcher, navigator
            )
        }
        // Sent only on first creation; after a recreation the shared view model already holds its
        // state, so the event is not sent again.
        if (savedInstanceState == null) viewModel.handleUiEvent(CustomerDetailsDismissed)
    }

    private fun JetEditText.onEdit(field: CustomerDetailsField) =
        editText.doAfterTextChanged { viewModel.handleUiEvent(UpdateCustomerDetailField(field, it.toString())) }

    private fun render(state: CustomerDetailsState) {
        when (state) {
            is CustomerDetailsState.CustomerDetailFetched -> bind(state.displayCustomerDetails)
            is CustomerDetailsState.BindCustomerDetails -> bind(state.displayCustomerDetails)
            is CustomerDetailsState.AddressSelected ->
                viewModel.handleUiEvent(ConsumerAddressSelected(state.addressConsumer))
            is CustomerDetailsState.Error -> if (state.displayCustomerDetailsErrors.all { it is Required }) {
                showRequired(state.displayCustomerDetailsErrors)
            } else {
                // Any non-Required error switches to the error pane and passes both the errors and
                // the UI event the state carries to the dialog handler.
                binding.multiView.setActiveView(R.id.customer_details_form_container_error)
                displayErrorHandler.showErrorDialog(
                    viewModel, errorDialogLauncher, state.displayCustomerDetailsErrors, state.customerDetailsUiEvent
                )
            }
            // Loading shows the progress view; every other state not matched above shows the
            // content.
            CustomerDetailsState.CustomerDetailsLoadingState ->
                binding.multiView.setActiveView(R.id.customer_details_form_container_progress)
            else -> binding.multiView.setActiveView(R.id.customer_details_form_container_content)
        }
    }

    private fun bind(details: DisplayCustomerDetails) {
        val form = binding.customerDetailsForm
        form.firstNameInput.setText(details.firstName)
        form.lastNameInput.setText(details.lastName)
        form.phoneInput.setText(details.phoneNumber)
        // Blank and null parts are dropped before joining. For example, line1 "10 High St", line2
        // "", city null and zipCode "AB1 2CD" give "10 High St, AB1 2CD".
        form.addressInput.setText(listOf(details.line1, details.line2, details.city, details.zipCode)
            .filterNot { it.isNullOrBlank() }.joinToString(", "))
        form.tableInput.setText(details.table)
        // PayPal and Google Pay are shown only when the details enable them; the cash card button
        // stays as the layout has it.
        form.payWithPaypalCard.isVisible = details.hasPayPalEnabled
        form.payWithGpayCard.isVisible = details.hasGooglePayEnabled
        binding.multiView.setActiveView(R.id.customer_details_form_container_content)
    }

    /** The contact fields the checkout still needs, told under the fields with the form's messages. */
    private fun showRequired(errors: List<Status2>) {
        val form = binding.customerDetailsForm
        // takeIf gives null when that error is missing, which clears the field's message. For
        // example, errors [PhoneNumber] clear the first name message and show the phone message.
        form.firstNameInput.setError(getString(R.string.customer_details_form_validation_mandatory_first_name).takeIf { Required.FirstName in errors })
        form.phoneInput.setError(getString(R.string.customer_details_form_validation_mandatory_phone_number).takeIf { Required.PhoneNumber in errors })
        binding.multiView.setActiveView(R.id.customer_details_form_container_content)
    }

    /** The Google Pay sheet answers under request code 2213 (see CustomerDetailsViewModel). */
    @Deprecated("Results come through the activity")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results under any other request code only go to super.
        if (requestCode == 2213) {
            val paymentData = data?.let { PaymentData.getFromIntent(it) }
            // A cancelled sheet, a failed result and missing payment data all go to
            // onPaymentCancelled.
            if (resultCode == Activity.RESULT_OK && paymentData != null) {
                viewModel.handleUiEvent(ConfirmDetails(paymentData))
            } else {
                viewModel.onPaymentCancelled()
            }
        }
    }

    override fun onLoadEvent(name: String?, bundle: Bundle?) {
        // The dialog's name and bundle are passed to the handler unchanged, together with the view
        // model.
        displayErrorHandler.handleDialogResult(viewModel, name, bundle)
    }

    companion object {
        /**
         * Takes no arguments; everything the screen shows comes from the activity-scoped view
         * model.
         */
        fun newInstance() = CustomerDetailsFragment()
    }
}
