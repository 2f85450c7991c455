/*
 * Drives the address form from injected state: AddressFormState decides which fields show and
 * which are required, AddressHints gives their hints, and AddressGeocodingState decides whether
 * the form edits, prefills or starts blank. onViewCreated wires the fields, fills them on first
 * creation and observes four view model streams. save() checks the fields locally and hands a
 * trimmed DisplayAddress to the view model. Its results come back through addressActionResult and
 * end the activity via finishWith. Back and toolbar navigation both end it through cancel().
 */
package com.renvalio.addressbook.ui.address.fragment

import address3.AddressEntry
import address3.AddressEntryMode
import address3.AddressFormState
import address3.AddressGeocodingState
import address3.AddressHints
import address3.AddressResult
import address3.DisplayAddress
import address3.DisplayErrorAction
import address3.FieldVisibility
import address3.PostcodeValidator
import addressbook.tracking.ScreenEvent
import addressbook.viewmodel.AddressFragmentViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.addressbook.PickerState
import app.addressbook.ScreenState
import app.addressbook.bindings.AddressFragmentBinding
import app.viewmodel.ViewModelFactoryMap
import com.privomex.ui.view.JetEditText
import com.renvalio.addressbook.ui.R
import com.renvalio.addressbook.ui.address.activity.AddressActivity
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import javax.inject.Inject

/**
 * The address form (AddressActivity's nav graph): the country's fields with their hints, the
 * address name and delete where the country has them, checks of the typed fields before the view
 * model geocodes and saves, and the saved, updated or deleted address handed back to the caller.
 */
class AddressFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var addressFormState: AddressFormState

    @Inject
    lateinit var postcodeValidator: PostcodeValidator

    @Inject
    lateinit var addressHints: AddressHints

    @Inject
    lateinit var addressGeocodingState: AddressGeocodingState

    /**
     * Resolved lazily on first use, which comes in onViewCreated or later. By then onAttach has
     * injected viewModelFactory; any earlier access would hit the uninitialized lateinit.
     */
    private val viewModel: AddressFragmentViewModel by viewModels { viewModelFactory }

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views after
     * its view is destroyed. The listeners capture the local copy made in onViewCreated instead.
     */
    private var binding: AddressFragmentBinding? = null

    /**
     * Null for Blank and AddAndPrepopulate entries. A non-null value switches the title to edit,
     * allows the delete button and is the address that confirmDelete removes.
     */
    private val editedAddress: ConsumerAddress?
        get() = (addressGeocodingState.screenState as? AddressEntry.EditAddress)?.consumerAddress

    /**
     * Injects before super.onAttach, so the lateinit fields are set before any later callback. The
     * cast throws unless the host is AddressActivity.
     */
    override fun onAttach(context: Context) {
        (context as AddressActivity).component.injectFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddressFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.toolbar.setTitle(
            if (editedAddress != null) R.string.global_customer_details_toolbar_title_edit_address
            else R.string.global_customer_details_toolbar_title_new_address
        )
        binding.toolbar.setNavigationOnClickListener { cancel() }
        // Registered with viewLifecycleOwner, so it is removed along with the view. System back
        // and the toolbar arrow both go through cancel().
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = cancel()
        })

        // Must come before fill. setUpFields registers the custom-name radio listener, so when
        // fill checks that radio for a custom-named address, the name input becomes visible. fill
        // runs only on first creation, not when the fragment is restored from saved state.
        setUpFields(binding)
        if (savedInstanceState == null) fill(binding)

        // The initial visibility comes from the geocoding state. The navigationEvent observer
        // below can later make the view visible, but nothing in this fragment hides it again.
        binding.geocodingErrorView.visibility =
            if (addressGeocodingState.displayGeocodeError == DisplayErrorAction.ShowError) View.VISIBLE else View.GONE
        binding.postcodeHelp.setOnClickListener { viewModel.postTrackingEvent(ScreenEvent.HelpPostcodeClicked) }
        binding.saveButton.setOnClickListener { save(binding) }
        binding.deleteButton.setOnClickListener { confirmDelete() }

        // Child 1 of the flipper shows while the picker is Searching, and child 0 in every other
        // state.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            binding.viewFlipper.displayedChild = if (state == PickerState.Searching) 1 else 0
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { state ->
            // Geocoding could not place the address precisely: the user corrects it by hand.
            if (state == ScreenState.Shown) {
                binding.geocodingErrorView.visibility = View.VISIBLE
                binding.scrollView.scrollTo(0, 0)
            }
        }
        // Each result with content ends the activity with its data, and a null content is skipped.
        // Service errors only show a dialog and leave the form open.
        viewModel.addressActionResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { finishWith(it) }
        }
        viewModel.addressUiState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showServiceError(it) }
        }
    }

    /**
     * REQUIRED and OPTIONAL fields show and GONE ones hide, through toVisibility. The name choice
     * group and its info line share one visibility, and the custom name input starts hidden
     * regardless.
     */
    private fun setUpFields(binding: AddressFragmentBinding) {
        with(addressFormState) {
            binding.line1Input.setUp(line1.requirement, addressHints.line1Hint)
            binding.line2Input.setUp(line2.requirement, addressHints.line2Hint)
            binding.line3Input.setUp(line3.requirement, addressHints.line3Hint)
            binding.line4Input.setUp(line4.requirement, addressHints.line4Hint)
            binding.cityInput.setUp(city.requirement, addressHints.cityHint)
            binding.postCodeInput.setUp(postCode.requirement, addressHints.postCodeHint)
            binding.postcodeHelp.visibility = helpPostCode.requirement.toVisibility()
            val nameVisibility = addressName.requirement.toVisibility()
            binding.chooseNameInfo.visibility = nameVisibility
            binding.addressNameSelectionGroup.visibility = nameVisibility
            // Only a saved address can be deleted.
            binding.deleteButton.visibility =
                if (editedAddress != null) deleteRequirement.requirement.toVisibility() else View.GONE
        }
        binding.addressNameInput.setHint(getString(R.string.global_address_book_hint_custom))
        binding.addressNameInput.visibility = View.GONE
        // The custom name input is visible exactly while the custom radio button is checked.
        binding.customNameRadioButton.setOnCheckedChangeListener { _, checked ->
            binding.addressNameInput.visibility = if (checked) View.VISIBLE else View.GONE
        }
    }

    private fun fill(binding: AddressFragmentBinding) {
        when (val entry = addressGeocodingState.screenState) {
            is AddressEntry.EditAddress -> with(entry.consumerAddress) {
                binding.line1Input.setText(line1)
                binding.line2Input.setText(line2)
                binding.line3Input.setText(line3)
                binding.line4Input.setText(line4)
                binding.cityInput.setText(city)
                binding.postCodeInput.setText(zipCode)
                // Compares the stored name with the localized home and work labels. Example: a
                // stored "Home" that equals the home label checks the home radio; "Gym" or an
                // empty name checks custom and copies the name into its input.
                when (addressName) {
                    getString(R.string.global_address_book_name_home) -> binding.homeRadioButton.isChecked = true
                    getString(R.string.global_address_book_name_work) -> binding.workRadioButton.isChecked = true
                    else -> {
                        binding.customNameRadioButton.isChecked = true
                        binding.addressNameInput.setText(addressName)
                    }
                }
            }
            is AddressEntry.AddAndPrepopulate -> {
                // Prefill carries no fourth line, so line4 stays empty.
                binding.line1Input.setText(entry.addressLine1)
                binding.line2Input.setText(entry.addressLine2)
                binding.line3Input.setText(entry.addressLine3)
                binding.cityInput.setText(entry.city)
                binding.postCodeInput.setText(entry.postCode)
            }
            AddressEntry.Blank -> Unit
        }
    }

    private fun save(binding: AddressFragmentBinding) {
        val mandatory = getString(R.string.global_label_form_error_field_mandatory)
        val errors = mutableListOf<String>()
        // Rules per field: a REQUIRED field must pass valid, an OPTIONAL one may be empty or must
        // pass it, and a GONE one is never checked. Each call sets or clears that field's own
        // error, so a field fixed since the last tap loses its message. Example: an OPTIONAL
        // postcode left empty passes, while typed text the validator rejects shows the postcode
        // error.
        fun check(input: JetEditText, requirement: FieldVisibility, valid: (String?) -> Boolean, message: String) {
            val value = input.text()
            val ok = when (requirement) {
                FieldVisibility.REQUIRED -> valid(value)
                FieldVisibility.OPTIONAL -> value.isEmpty() || valid(value)
                FieldVisibility.GONE -> true
            }
            input.setError(if (ok) null else message)
            if (!ok) errors += message
        }
        with(addressFormState) {
            check(binding.line1Input, line1.requirement, postcodeValidator::isNotBlankLine, mandatory)
            check(binding.line2Input, line2.requirement, postcodeValidator::isNotBlankLine, mandatory)
            check(binding.line3Input, line3.requirement, postcodeValidator::isNotBlankLine, mandatory)
            check(binding.line4Input, line4.requirement, postcodeValidator::isNotBlankLine, mandatory)
            check(binding.cityInput, city.requirement, postcodeValidator::isNotBlankCity, mandatory)
            check(binding.postCodeInput, postCode.requirement, postcodeValidator::isValidPostcode,
                getString(R.string.global_address_book_input_error_postcode))
        }
        val name = addressName(binding)
        // The name is checked only when the country requires it. The error goes on the custom
        // input if custom is chosen, and otherwise on the choose-name line; with no radio checked,
        // addressName gives an empty string.
        if (addressFormState.addressName.requirement == FieldVisibility.REQUIRED && !postcodeValidator.isNotBlankName(name)) {
            if (binding.customNameRadioButton.isChecked) binding.addressNameInput.setError(mandatory)
            else binding.chooseNameInfo.error = mandatory
            errors += mandatory
        } else {
            binding.addressNameInput.setError(null)
            binding.chooseNameInfo.error = null
        }
        // Nothing is saved while any error stands. distinct() tracks each message once, so three
        // missing mandatory lines send one ValidationError with the mandatory text, plus one more
        // if the postcode also fails.
        if (errors.isNotEmpty()) {
            errors.distinct().forEach { viewModel.postTrackingEvent(ScreenEvent.ValidationError(it)) }
            return
        }
        // Every value comes through text(), so it is trimmed and never null. Hidden fields are
        // sent too, without being checked.
        viewModel.proceedToSaveAddress(
            DisplayAddress(
                line1 = binding.line1Input.text(),
                line2 = binding.line2Input.text(),
                line3 = binding.line3Input.text(),
                line4 = binding.line4Input.text(),
                city = binding.cityInput.text(),
                postCode = binding.postCodeInput.text(),
                addressName = name
            )
        )
    }

    /**
     * Checks home, then work, then custom, and returns an empty name when no radio is checked.
     * Home and work send their localized label; custom sends the trimmed typed text.
     */
    private fun addressName(binding: AddressFragmentBinding): String = when {
        binding.homeRadioButton.isChecked -> getString(R.string.global_address_book_name_home)
        binding.workRadioButton.isChecked -> getString(R.string.global_address_book_name_work)
        binding.customNameRadioButton.isChecked -> binding.addressNameInput.text()
        else -> ""
    }

    private fun confirmDelete() {
        // Shows no dialog unless an existing address is being edited. The view model is asked to
        // delete only from the positive button.
        val address = editedAddress ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.global_address_book_dialog_remove_address_title)
            .setMessage(R.string.global_address_book_dialog_remove_address_desc)
            .setPositiveButton(R.string.global_address_book_dialog_remove_address_button_yes) { _, _ ->
                viewModel.deleteAddress(address)
            }
            .setNegativeButton(R.string.global_address_book_dialog_remove_address_button_no, null)
            .show()
    }

    /**
     * The entry mode is ignored: every service error shows the same dialog and keeps the form
     * open.
     */
    private fun showServiceError(@Suppress("UNUSED_PARAMETER") mode: AddressEntryMode) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.global_dialog_message_service_error)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Returns RESULT_OK in every case. The address extra is set for add and update only, while a
     * delete carries just the DELETE action. Only an update shows a toast before the activity
     * finishes.
     */
    private fun finishWith(result: AddressResult) {
        val data = Intent()
        when (result) {
            is AddressResult.OnResultAdd -> {
                data.putExtra(EXTRA_ADDRESS, result.address)
                data.putExtra(EXTRA_ADDRESS_ACTION, AddressDestination.AddressAction.ADD)
            }
            is AddressResult.OnResultUpdate -> {
                Toast.makeText(requireContext(), R.string.global_address_book_toast_address_updated_success, Toast.LENGTH_SHORT).show()
                data.putExtra(EXTRA_ADDRESS, result.address)
                data.putExtra(EXTRA_ADDRESS_ACTION, AddressDestination.AddressAction.UPDATE)
            }
            // The view model reports a finished delete as Cancelled: the address book refreshes its list.
            AddressResult.Cancelled -> {
                data.putExtra(EXTRA_ADDRESS_ACTION, AddressDestination.AddressAction.DELETE)
            }
        }
        requireActivity().run {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Tracks the cancel, then finishes with RESULT_CANCELED and no data, so the caller gets
     * neither an address nor an action.
     */
    private fun cancel() {
        viewModel.postTrackingEvent(ScreenEvent.Cancelled)
        requireActivity().run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun JetEditText.setUp(requirement: FieldVisibility, hint: String) {
        visibility = requirement.toVisibility()
        setHint(hint)
    }

    /**
     * A null text reads as empty, and surrounding whitespace is trimmed, so a field holding only
     * spaces reads as empty.
     */
    private fun JetEditText.text(): String = getText()?.toString()?.trim().orEmpty()

    /**
     * Only GONE hides a field; REQUIRED and OPTIONAL both show it.
     */
    private fun FieldVisibility.toVisibility(): Int = if (this == FieldVisibility.GONE) View.GONE else View.VISIBLE

    private companion object {
        /**
         * A caller must read the result under these exact keys.
         */
        const val EXTRA_ADDRESS = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS"
        const val EXTRA_ADDRESS_ACTION = "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION"
    }
}
