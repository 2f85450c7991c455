/*
 * Shows the age verification screen inside CustomerDetailsActivity and connects it to the
 * CustomerDetailsViewModel shared across the activity. onAttach injects dependencies from the
 * activity's component. onViewCreated then binds the view, sends continue clicks to the view model
 * as UpdateCustomerOption events, and starts observing the view state and navigation flows. Error
 * states open a dialog through CustomerDetailsErrorHandler, and the dialog's results come back
 * through the BundleEventListener callbacks to the same handler.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.savedstate.SavedStateRegistryOwner
import app.ageverification.AgeVerificationViewBinder
import app.ageverification.handleNavigationEvent
import app.checkout.action.CustomerDetailsState
import app.checkout.action.UpdateCustomerOption
import app.checkout.di4.CheckoutLauncher
import app.checkout.di4.SerpLauncher
import app.checkout.errordialog.CustomerDetailsErrorHandler
import app.checkout.errordialog.ErrorDialogLauncher
import app.checkout.ui.CustomerDetailsViewModel
import app.checkout.ui.CustomerDetailsViewModelFactory
import app.listener.BundleEventListener
import app.navigation2.Navigator
import app.viewmodel.SavedStateViewModelFactory
import com.renvalio.checkout.ui.R
import checkout.binding.AgeVerificationBinding
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.utilities.ui.viewBinding
import javax.inject.Inject

class AgeVerificationFragment : Fragment(R.layout.fragment_age_verification), BundleEventListener {

    @Inject
    lateinit var customerDetailsViewModelFactory: CustomerDetailsViewModelFactory

    /**
     * Scoped to the activity, so every fragment of CustomerDetailsActivity gets the same instance.
     * The factory lambda reads the injected field only on first access, so viewModel must not be
     * used before onAttach.
     */
    private val viewModel by activityViewModels<CustomerDetailsViewModel> {
        SavedStateViewModelFactory(activity as SavedStateRegistryOwner) {
            customerDetailsViewModelFactory
        }
    }

    @Inject
    lateinit var checkoutDispatcher: CheckoutLauncher

    @Inject
    lateinit var menuDispatcher: MenuDispatcher

    @Inject
    lateinit var serpDispatcher: SerpLauncher

    @Inject
    lateinit var displayErrorHandler: CustomerDetailsErrorHandler

    /**
     * Set in onViewCreated because it needs parentFragmentManager. observeErrors uses it, so it
     * must be assigned before observation starts.
     */
    private lateinit var displayErrorDialogBuilder: ErrorDialogLauncher

    @Inject
    lateinit var navigator: Navigator

    private val binding by viewBinding(AgeVerificationBinding::bind)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the fields are filled before any later lifecycle
        // code reads them.
        injectDependencies(context)
        super.onAttach(context)
    }

    /**
     * The cast throws if the fragment is attached to any activity other than
     * CustomerDetailsActivity.
     */
    private fun injectDependencies(context: Context) {
        (context as CustomerDetailsActivity).component.inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button closes the whole activity rather than popping this fragment.
        return if (item.itemId == android.R.id.home) {
            requireActivity().finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayErrorDialogBuilder = ErrorDialogLauncher(parentFragmentManager, this)
        AgeVerificationViewBinder(
                requireContext(),
                resources,
                binding,
                clickListenerContinue = { viewModel.handleUiEvent(UpdateCustomerOption(it)) }
        ).bind()
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // register again when it is recreated.
        observeErrors()
        observeNavigationEvents()
    }

    private fun observeNavigationEvents() {
        // Each emitted event goes to handleNavigationEvent together with the host activity, the
        // view model and all the launchers.
        viewModel.navigation.asLiveData().observe(viewLifecycleOwner) { navigationEvent ->
            handleNavigationEvent(
                    navigationEvent,
                    requireActivity() as CustomerDetailsActivity,
                    viewModel,
                    checkoutDispatcher,
                    menuDispatcher,
                    serpDispatcher,
                    navigator
            )
        }
    }

    // Only error states open a dialog here; other states are ignored.
    private fun observeErrors() {
        viewModel.viewState.asLiveData()
                .observe(viewLifecycleOwner) { state ->
                    if (state is CustomerDetailsState.Error) {
                        displayErrorHandler.showErrorDialog(
                                viewModel,
                                displayErrorDialogBuilder,
                                state.displayCustomerDetailsErrors,
                                state.customerDetailsUiEvent
                        )
                    }
                }
    }

    /**
     * Load and query results from the error dialog go back to the handler along with the view
     * model. The show, cancel, dismiss and neutral callbacks below do nothing.
     */
    override fun onLoadEvent(event: String?, data: Bundle?) {
        displayErrorHandler.handleDialogResult(viewModel, event, data)
    }

    override fun onQueryEvent(event: String?, data: Bundle?) {
        displayErrorHandler.handleDialogResult(viewModel, event, data)
    }

    override fun onShowEvent(event: String?, data: Bundle?) {
    }

    override fun onCancelEvent(event: String?, data: Bundle?) {
    }

    override fun onDismissEvent(event: String?, data: Bundle?) {
    }

    override fun onNeutralEvent(event: String?, data: Bundle?) {
    }

    companion object {

        fun newInstance(): AgeVerificationFragment {
            return AgeVerificationFragment()
        }
    }
}
