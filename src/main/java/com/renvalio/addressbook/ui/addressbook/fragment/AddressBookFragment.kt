/*
 * Displays the address list and turns user actions and view model results into navigation. Address
 * data and navigation events come from a fragment-scoped view model. UI callbacks go back to that
 * view model through AddressListener. Navigation events either finish the host activity with a
 * result or open the address editor for result with code 667, which AddressBookActivity receives.
 * A second, activity-scoped view model carries ValidationState events from the activity: Valid
 * triggers a refetch and Invalid triggers the empty state.
 */
package com.renvalio.addressbook.ui.addressbook.fragment

import app.address.diff.AddressBookScreen
import app.address.diff.AddressBookViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import app.addressbook.bindings.AddressBookFragmentBinding
import javax.inject.Inject
import app.livedata.SingleLiveEvent
import mapper.toAddressDestination
import app.addressbook.AddressPickerResult
import app.addressbook.ValidationState
import app.addressbook.identity as exhaustive
import app.navigation2.Navigator
import addressbook.AddressBookViewModel as AddressBookActivityViewModel
import app.viewmodel.ViewModelFactoryMap

class AddressBookFragment : BaseFragment() {

    private val viewModel: AddressBookViewModel by viewModels {
        viewModelFactory
    }
    /**
     * This is the same view model instance the activity posts ValidationState events to. The
     * import alias avoids a clash with the fragment-scoped AddressBookViewModel.
     */
    private val activityViewModel: AddressBookActivityViewModel by activityViewModels()

    /**
     * Exists only between onCreateView and onDestroyView. The !! uses elsewhere rely on being
     * inside that window.
     */
    private var binding: AddressBookFragmentBinding? = null
    private var adapter: AddressBookScreen? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var navigator: Navigator

    /**
     * The cast ties this fragment to AddressBookActivity. Any other host throws
     * ClassCastException.
     */
    fun injectDependencies(context: Context) {
        (context as AddressBookActivity).activityComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory and navigator are set before
        // any later lifecycle step reads them.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddressBookFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are dropped with the view so the fragment keeps no references to destroyed views.
        binding = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AddressListener is the callback the screen uses to report user actions.
        adapter = AddressBookScreen(binding!!, AddressListener())

        // Observing with viewLifecycleOwner stops the updates when the view is destroyed and
        // avoids duplicate observers if it is recreated.
        viewModel.addresses.observe(viewLifecycleOwner, adapter!!::render)
        viewModel.navigationEvents.observe(viewLifecycleOwner) { handleNavigation(it) }
        activityViewModel.getEvents().observe(viewLifecycleOwner) { handleAddressEvent(it) }
    }

    private fun handleAddressEvent(event: SingleLiveEvent<out ValidationState>) {
        // When getContentIfNotHandled returns null, the event is skipped.
        event.getContentIfNotHandled()?.let { validationState ->
            when (validationState) {
                ValidationState.Valid -> viewModel.fetchAddresses()
                // Invalid is posted by the activity when back is pressed on this screen.
                ValidationState.Invalid -> viewModel.emitEmptyState()
            }.exhaustive
        }
    }

    /**
     * Each AddressPickerResult case maps to exactly one exit or editor launch. The exhaustive
     * identity makes the when a checked expression.
     */
    private fun handleNavigation(event: SingleLiveEvent<out AddressPickerResult>) {
        event.getContentIfNotHandled()?.let { result ->
            when (result) {
                is AddressPickerResult.OnActivityResultOk -> finishWithSelectedAddress(result)
                is AddressPickerResult.OnNewAddress -> navigateToAddAddress(result)
                is AddressPickerResult.OnEditAddress -> navigateToEditAddress(result)
                is AddressPickerResult.Cancelled -> finishWithNoSelectableAddress(result)
            }.exhaustive
        }
    }

    // region Navigation
    private fun finishWithSelectedAddress(result: AddressPickerResult.OnActivityResultOk) {
        // The chosen address and its action are returned to the host's caller with RESULT_OK.
        Intent().apply {
            putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", result.address)
            putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", result.action)
        }.also {
            requireActivity().run {
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    private fun finishWithNoSelectableAddress(result: AddressPickerResult.Cancelled) {
        val intent = Intent().apply {
            putExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", result.noSelectableAddressAvailable)
        }
        requireActivity().run {
            // The cancel result still carries whether no selectable address was available.
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    private fun navigateToAddAddress(result: AddressPickerResult.OnNewAddress) {
        requireActivity().run {
            val destination = AddressDestination(
                    requireGeocodeableAddress = result.requireGeocodeableAddress
            )

            // Inside run, this is the activity, so the reply arrives in
            // AddressBookActivity.onActivityResult, which checks for 667.
            navigator.navigateForResult(
                    this,
                    destination,
                    667
            )
        }
    }

    private fun navigateToEditAddress(result: AddressPickerResult.OnEditAddress) {
        requireActivity().run {
            // The existing ConsumerAddress is converted with toAddressDestination, and the
            // geocodeable requirement is passed along.
            val destination = AddressDestination(
                    toAddressDestination(result.consumerAddress),
                    result.requireGeocodeableAddress
            )

            navigator.navigateForResult(
                    this,
                    destination,
                    667
            )
        }
    }
    // endregion

    inner class AddressListener : AddressBookScreen.AddressBookActions {

        /**
         * Each screen action only forwards to the fragment-scoped view model. Results come back
         * through the addresses or navigationEvents observers.
         */
        override fun onRetry() {
            viewModel.fetchAddresses()
        }

        override fun onEditAddress(consumerAddress: ConsumerAddress) {
            viewModel.emitEditAddress(consumerAddress)
        }

        override fun onClose() {
            viewModel.requestSelectionMode()
        }

        override fun onSelectAddress(consumerAddress: ConsumerAddress) {
            viewModel.onAddressSelected(consumerAddress)
        }
    }

}
