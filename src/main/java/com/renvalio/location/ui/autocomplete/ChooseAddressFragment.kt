/*
 * Runs the picker's search box and turns a chosen row into a saved address. onViewCreated connects
 * the box to the injected adapter, opens the dropdown while the text is empty, and observes the
 * view model's located position and errors. onSuggestionChosen branches on the row type: it
 * locates the device, saves a recent search's parts, or fetches place details and passes the
 * result to onPlaceFound, which may first ask for a building number. Each path that saves an
 * address ends in finishChosen; failures show a message through showMessage.
 */
package com.renvalio.location.ui.autocomplete

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.autocomplete.ChooseAddressViewModel
import app.location.address.AddressResolver
import callbacks.Callback
import com.renvalio.location.api.model.domain.SearchAddress
import geocoding.PlaceDetailsResponse
import com.renvalio.location.R
import com.renvalio.location.data.autocomplete.Suggestion
import com.renvalio.location.data.autocomplete.SuggestionAdapter
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment
import com.renvalio.location.widget.MaterialAutoCompleteTextView

/**
 * The address picker's list: typed text is filtered into suggestions (current location, recent
 * searches, predictions) by the injected adapter's SuggestionFilter. The located position, a
 * recent search or the looked-up place of a prediction (its building number asked for when it
 * has none) is saved as the selected address and the
 * picker ends with RESULT_OK.
 */
class ChooseAddressFragment : Fragment(), SuggestionAdapter.SuggestionCallbacks {

    lateinit var geolocator: dagger.Lazy<app.helpcentre.api.Geolocator>
    lateinit var addressRepository: app.geo.SavedAddressRepository
    lateinit var addressFormatter: app.location.ui.AddressFormatter
    lateinit var helpCentreApi: dagger.Lazy<app.helpcentre.api.HelpCentreApi>
    lateinit var locationErrorHandler: app.injection.context.LocationErrorHandler
    lateinit var viewModelFactory: app.viewmodel.ViewModelFactoryMap
    lateinit var keyboardUtils: app.keyboard.KeyboardUtils
    lateinit var permissionHelper: app.location.LocationPermissionChecker
    lateinit var appSettingsDispatcher: app.checkout.di4.AppSettingsDispatcher
    lateinit var analytics: app.analytics4.Analytics
    lateinit var addressEventTracker: app.location2.AddressEventTracker
    lateinit var postcodeRegexResolver: app.tracking6.PostcodeRegexResolver
    lateinit var viewUtils: app.account.feature.ViewUtils
    lateinit var networkConfig: app.config2.NetworkConfig
    lateinit var suggestionAdapter: com.renvalio.location.data.autocomplete.SuggestionAdapter
    lateinit var serpLauncher: app.checkout.di4.SerpLauncherImpl
    lateinit var country: app.config.Country
    lateinit var connectivityMonitor: app.accessibility.ConnectivityChecker
    lateinit var checkoutParams: ui.autocomplete.CheckoutParams
    lateinit var homeInputConfig: app.location.homeinput.HomeInputConfig
    lateinit var accessibilityHelper: app.accessibility.AccessibilityState

    /**
     * The view model is built on first use, after injection in onAttach; read earlier, it would
     * hit the unset viewModelFactory.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(ChooseAddressViewModel::class.java) }

    /**
     * Injection runs before super.onAttach. requireActivity already works here, and the cast
     * assumes the host is ChooseAddressActivity.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as ChooseAddressActivity).component.injectChooseAddressFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_address, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val box = view.findViewById<MaterialAutoCompleteTextView>(R.id.auto_complete_search_box)
        // A threshold of 1 starts filtering from the first typed character; the list for empty
        // text is shown separately below.
        box.threshold = 1
        box.setAdapter(suggestionAdapter)
        box.setOnItemClickListener { _, _, position, _ -> onSuggestionChosen(suggestionAdapter.getItem(position)!!) }
        // the box's up arrow leaves the picker; its microphone has no voice search to start here
        box.setMaterialAutocompleteListener(object : MaterialAutoCompleteTextView.MaterialAutocompleteListener {
            override fun onLeadingIconClick() = requireActivity().finish()
            override fun onTrailingIconClick() {}
        })
        // Nothing typed: the filter's history, the current location and the recent searches, shown once the window has focus
        suggestionAdapter.filter.filter(null) { if (box.text.isEmpty() && box.windowToken != null) box.showDropDown() }
        // This also reopens the list when the window gets focus back with the box empty, such as
        // when a dialog over the picker closes.
        box.viewTreeObserver.addOnWindowFocusChangeListener { if (it && box.text.isEmpty()) box.showDropDown() }
        // A located position is saved with every address part null, only its point, and then the
        // picker ends.
        viewModel.locationLiveData.observe(viewLifecycleOwner) { location ->
            addressRepository.addLocationAddress(null, null, null, null, null, location.latitude, location.longitude) { finishChosen() }
        }
        // A missing permission or location setting is asked for; once given, the device is located again
        viewModel.observeErrors(locationErrorHandler.observeErrors(viewLifecycleOwner, requireActivity().activityResultRegistry))
        // handleError returns false for errors it does not take over, and those fall back to the
        // generic unable-to-locate message.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (!locationErrorHandler.handleError(it)) showMessage(R.string.error_location_unable_to_locate_description)
        }
    }

    /**
     * Only GEOLOCATION and HISTORY are matched by name; any other type goes to the place-details
     * lookup with the row's placeId.
     */
    private fun onSuggestionChosen(suggestion: Suggestion) {
        when (suggestion.type) {
            Suggestion.Type.GEOLOCATION -> viewModel.requestUserLocation()
            // The saved parts go in the same order onPlaceFound uses: street, number, city,
            // postcode, admin area, then the point.
            Suggestion.Type.HISTORY -> addressRepository.addLocationAddress(
                suggestion.street, suggestion.streetNumber, suggestion.city, suggestion.postcode,
                suggestion.adminArea, suggestion.latitude, suggestion.longitude
            ) { finishChosen() }
            else -> helpCentreApi.get().subscribeHelp(suggestion.placeId, object : Callback<Throwable, PlaceDetailsResponse> {
                override fun onError(error: Throwable) {
                    // The message is posted to the UI thread because it touches views. Once the
                    // fragment is detached, activity is null and nothing is shown.
                    activity?.runOnUiThread { showMessage(R.string.address_search_box_no_suggestions) }
                }

                override fun onSuccess(item: PlaceDetailsResponse) {
                    activity?.runOnUiThread {
                        // A response without a result counts as no suggestion. A result is tracked
                        // as a valid autocomplete before it is turned into a SearchAddress.
                        item.result?.let { addressEventTracker.trackValidAutocomplete(); onPlaceFound(AddressResolver().toSearchAddress(it)) }
                            ?: showMessage(R.string.address_search_box_no_suggestions)
                    }
                }
            })
        }
    }

    /** A place on a street but without a building number first asks for the number. */
    private fun onPlaceFound(place: SearchAddress) {
        // Example: route "High Street" with a blank number opens the dialog, while a blank route
        // saves at once. The answer comes back into this method, so a blank answer asks again.
        if (place.streetNumber.isNullOrBlank() && !place.route.isNullOrBlank()) {
            StreetNumberDialogFragment.newInstance().apply { setListener { onPlaceFound(place.copy(streetNumber = it)) } }
                .show(parentFragmentManager, StreetNumberDialogFragment.TAG)
            return
        }
        addressRepository.addLocationAddress(
            place.route, place.streetNumber, place.locality, place.postalCode, place.adminArea, place.latitude, place.longitude
        ) { finishChosen() }
    }

    private fun finishChosen() {
        // runOnUiThread lets a repository callback on any thread end the picker; with no activity
        // attached, nothing happens.
        activity?.run { runOnUiThread { setResult(Activity.RESULT_OK); finish() } }
    }

    /** 0: nothing to report, the message goes. */
    override fun showMessage(id: Int) {
        // The label is looked up among the activity's views, not this fragment's, and the step is
        // skipped when either one is missing.
        activity?.findViewById<TextView>(R.id.auto_complete_suggestions_not_found)?.run {
            // Example: showMessage(0) hides the label and leaves its old text as it was.
            if (id != 0) setText(id)
            visibility = if (id != 0) View.VISIBLE else View.GONE
        }
    }

    override fun onFirstSuggestion(suggestion: String?) {}
}
