/*
 * Hosts a location input view and forwards the user's taps and typing to LocationViewModel. It
 * also reacts to the view model's outputs: it opens search results for coordinates, passes
 * location states to a freshly built LocationInputController, and opens the address search screen.
 * Setup follows the fragment lifecycle. onInflate picks the layout, onAttach injects, onCreateView
 * inflates, onViewCreated wires the observers and the input view, and onResume asks for the
 * initial location. Results of any started activity go back to the view model.
 */
package com.renvalio.location.ui.searchbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.analytics4.EventConsumer
import app.checkout.di4.AppSettingsRoute
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import app.config2.CountryEnvironment
import app.dagger.order.FeatureFlagChecker
import app.injection.context.LocationErrorHandler
import app.livedata.SingleLiveEvent
import app.location.homeinput.HomeInputConfig
import app.location.input.LocationInputViewListener
import app.location2.LocationInputController
import app.location2.LocationViewModel
import app.location2.LocationViewModelFactory
import app.location2.SerpNavigationResult
import app.location3.DaggerLocationComponent
import app.location3.LocationInjector
import app.location4.LocationSearchAddressHelper
import app.di5.AppComponent
import app.di5.ComponentHolder
import core.managedComponent
import com.renvalio.error.ErrorFactory
import com.renvalio.location.R
import com.renvalio.location.ui.autocomplete.ChooseAddressActivity
import com.renvalio.location.ui.locationsearch.LocationSearchActivity
import com.renvalio.location.widget.input.LocationInputView
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import resource.Resource
import ui.autocomplete.SourceChecker

class LocationFragment : Fragment() {

    @Inject lateinit var countryEnvironment: CountryEnvironment
    @Inject lateinit var eventConsumer: EventConsumer
    @Inject lateinit var serpDispatcher: SerpLauncherImpl
    @Inject lateinit var appSettingsDispatcher: AppSettingsRoute
    @Inject lateinit var locationSearchAddressFeatureHandler: LocationSearchAddressHelper
    @Inject lateinit var inputConfig: HomeInputConfig
    @Inject lateinit var suggestionSourceChecker: SourceChecker
    @Inject lateinit var featureFlagChecker: FeatureFlagChecker
    @Inject lateinit var viewModelFactory: LocationViewModelFactory
    @Inject lateinit var errorFactory: ErrorFactory
    @Inject lateinit var locationError: LocationErrorHandler

    private var layoutRes: Int = R.layout.fragment_location

    /**
     * The cast throws unless the application context is a ComponentHolder<AppComponent>.
     */
    private val locationComponent: LocationInjector by managedComponent {
        DaggerLocationComponent.builder()
            .setFragment(this)
            .setActivity(activity)
            .setAppComponent((requireContext().applicationContext as ComponentHolder<AppComponent>).component)
            .build()
    }

    private val locationInputView: LocationInputView
        // The fragment's root view must itself be a LocationInputView, or this cast throws. It is
        // read on each use, so it is the current view, and only valid while a view exists.
        get() = view as LocationInputView

    /**
     * The view model comes from the injected factory, so it can only be read after onAttach has
     * injected.
     */
    private val viewModel: LocationViewModel by viewModels { viewModelFactory }

    /**
     * The presenter is created on each use, because it needs the current inflated input view.
     */
    private val presenter: LocationInputController
        get() = LocationInputController(requireFragmentManager(),
            errorFactory,
            locationInputView,
            viewModel,
            appSettingsDispatcher)

    /**
     * This runs once the root view exists. It configures the view first, then attaches the
     * listener and the address helper's validator.
     */
    private fun setUpInputView() {
        locationInputView.configure(inputConfig, locationSearchAddressFeatureHandler)
        locationInputView.setOnLocationInputViewListener(listener)
        locationSearchAddressFeatureHandler.applyLocationValidator(locationInputView)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view, and each new view
     * registers fresh ones.
     */
    private fun observeViewModel() {
        viewModel.navigationEvents.observe(viewLifecycleOwner, openSerpForLocation())
        viewModel.locationState.observe(viewLifecycleOwner, handleSearchState())
        viewModel.postcodeEvents.observe(viewLifecycleOwner, handleSelectedAddress())
    }

    private val listener = object : LocationInputViewListener {

        // With location search enabled, a tap opens the address search screen. Otherwise
        // ChooseAddressActivity starts only if the suggestion source is unavailable. Either way,
        // onLocationUnavailable is called afterwards.
        override fun onInputClicked(view: View?) {
            if (locationSearchAddressFeatureHandler.isLocationSearchEnabled()) {
                goToAddressSuggestionsScreen()
            } else {
                if (!suggestionSourceChecker.isSourceAvailable()) {
                    val allSuggestionsIntent: Intent = Intent(context, ChooseAddressActivity::class.java)
                    startActivityForResult(allSuggestionsIntent, 101)
                }
            }
            viewModel.onLocationUnavailable()
        }

        override fun onGeoLookupClicked(view: View) {
            viewModel.onGeoLookupButtonClicked()
        }

        override fun onTextChanged(text: String) {
            viewModel.onTextEdited(text)
        }

        // This throws unless the host activity implements DrawerLayoutOpener.
        override fun onMenuClicked(view: View) {
            (activity as DrawerLayoutOpener).openDrawer()
        }

        override fun onSearchClicked(view: View) {
            viewModel.observeValidation(locationInputView.inputText())
        }
    }

    /**
     * The optional address goes in the "address" extra, which is null when absent. The result
     * comes back through onActivityResult with request code 103.
     */
    fun goToAddressSuggestionsScreen(address: String? = null) {
        val intent = Intent(context, LocationSearchActivity::class.java)
        intent.putExtra("address", address)
        startActivityForResult(intent, 103)
    }

    /**
     * Lets the host start a new geo lookup, or submit a postcode through selectLocation.
     */
    fun refreshLocation() {
        viewModel.onGeoLookupButtonClicked()
    }

    fun selectLocation(location: String) {
        viewModel.onPostCodeSubmitted(location)
    }

    /**
     * Every result, whatever its request code, first clears focus from the input and then passes
     * only the two codes to the view model. The returned intent is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        locationSearchAddressFeatureHandler.clearInputFocus(locationInputView)
        viewModel.onActivityResult(requestCode, resultCode)
    }

    override fun onAttach(context: Context) {
        locationComponent.injectLocationFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    // Chooses the slim or the full layout from the XML attribute
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        context.obtainStyledAttributes(attrs, R.styleable.LocationInputView)?.run {
            // The attribute defaults to true, so only slimLayout=false selects
            // fragment_location_fat.
            layoutRes =
                if (getBoolean(R.styleable.LocationInputView_slimLayout, true)) {
                    R.layout.fragment_location
                } else {
                    R.layout.fragment_location_fat
                }
            recycle()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the initial location is requested each time the fragment
        // returns to the foreground.
        viewModel.loadInitialLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setUpInputView()

        // Both collectors are cancelled when the view is destroyed. Here, errors from the view
        // model go to the error handler.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorFlow.collect { locationError.handleError(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            locationError.observeErrors(viewLifecycleOwner, requireActivity().activityResultRegistry).collect {
                // When an observed result has first set to true, the geo lookup starts again, as
                // if the button had been pressed.
                if (it.first) {
                    viewModel.onGeoLookupButtonClicked()
                }
            }
        }
    }

    /**
     * A null postcode becomes "" and the city goes through getNonNullContent. A null result would
     * throw at the !! assertion.
     */
    private fun openSerpForLocation() = Observer<SerpNavigationResult> { result ->
        serpDispatcher.launch(
            requireActivity(),
            SerpArgs.LatLongArgs(
                postcode = result!!.postcode ?: "",
                latitude = result.latitude,
                longitude = result.longitude,
                title = locationSearchAddressFeatureHandler.getNonNullContent(result.city),
                sortAndFiltersArgs = app.checkout.di4.SerpLauncher.SortAndFiltersArgs(textFilter = result.inputExtra)
            )
        )
    }

    /**
     * Each state builds a new controller from the current view and gives it the state plus whether
     * location search is enabled.
     */
    private fun handleSearchState() = Observer<Resource<app.location2.LocationInputData, LocationErrorType>> { state ->
        presenter.onLocationResult(state!!, locationSearchAddressFeatureHandler.isLocationSearchEnabled())
    }

    /**
     * The address search screen opens only when getContentIfNotHandled yields an address.
     */
    private fun handleSelectedAddress() = Observer<SingleLiveEvent<String>> { event ->
        event.getContentIfNotHandled()?.let { address ->
            goToAddressSuggestionsScreen(address)
        }
    }

    /**
     * The host activity implements this so the menu button can open its drawer.
     */
    interface DrawerLayoutOpener {
        fun openDrawer()
    }
}
