/*
 * Shows the delivery location on a Google map under the layout's pin and, on Confirm, sends the
 * point under the pin to the host activity. The map arrives asynchronously, so showLocation and
 * setMapType keep their values in fields, and onMapReady applies them once the map exists. The
 * injection in onCreate must run before onViewCreated, which reads the injected fields.
 */
package com.renvalio.checkout.ui.mapvalidation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.checkout.LocationListener
import app.checkout.analytics.MapMode
import app.checkout.di3.CheckoutComponentImpl
import app.checkout.injection.CheckoutMapView
import app.checkout.injection.MapModeController
import app.di5.componentOf
import app.injection.context.LocationErrorHandler
import app.injection.context.UserLocationProvider
import checkout.CheckoutViewModelFactory
import checkout.NativeCheckoutViewModel
import checkout.binding.LocationPickerBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.nativecheckout.widgets.ToggleState
import com.renvalio.error.ErrorFactory
import com.renvalio.location.api.model.domain.Location

/**
 * Checkout's delivery-pin confirmation (written from MapValidationFragmentInjector, CheckoutMapView,
 * LocationPickerBinding and CheckoutFragmentNavigator): the geocoded delivery location under a
 * fixed pin on the map, road or satellite through MapModeController; Confirm hands the pinned
 * location to the checkout activity (LocationListener), which places the order with it.
 */
class MapValidationFragment : Fragment(R.layout.fragment_map_validation), CheckoutMapView, OnMapReadyCallback {

    /**
     * Set by CheckoutComponentImpl.inject in onCreate; reading one of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapModeController: MapModeController
    lateinit var userLocationProvider: UserLocationProvider
    lateinit var locationErrorHandler: LocationErrorHandler
    lateinit var errorFactory: ErrorFactory
    lateinit var checkoutViewModelFactory: CheckoutViewModelFactory

    lateinit var binding: LocationPickerBinding
    private var map: GoogleMap? = null
    private var mapType: Int? = null
    /**
     * The last location shown: onMapReady replays it, and Confirm falls back to it while there is
     * no map.
     */
    private var location: Location? = null

    /**
     * Scoped to the activity, so the activity and the checkout form share this instance; it is
     * lazy so the injected factory is set first.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), checkoutViewModelFactory)[NativeCheckoutViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        CheckoutComponentImpl.inject(this, requireActivity().application.componentOf())
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = LocationPickerBinding.bind(view)
        binding.mapModeToggle.setTexts(getString(R.string.map_mode_road), getString(R.string.map_mode_satellite))
        binding.mapModeToggle.setOnSwitchListener(object : app.checkout.widget.CheckoutWidgetListener {
            override fun onWidgetEvent(event: ToggleState) = mapModeController.setMapState(event, this@MapValidationFragment)
        })
        // mapType is null on a first view; after the view is recreated it keeps the last type,
        // since the fragment's fields outlive its view.
        mapModeController.updateMapMode(this, mapType)
        // Shows a location the view model has already validated, without consuming its event. On a
        // first view the map is still null, so this only records the location.
        viewModel.validatedLocationLiveData.value?.peekContent()?.let { showLocation(it.location) }
        binding.confirmLocationButton.setOnClickListener {
            // The point under the pin wins: a camera centred on 51.5, -0.12 sends Location(51.5,
            // -0.12). Without a map the last shown location is sent, and with neither nothing
            // happens.
            val target = map?.cameraPosition?.target?.let { Location(it.latitude, it.longitude) } ?: location
            target?.let { (requireActivity() as LocationListener).onLocationFound(it) }
        }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also { childFragmentManager.beginTransaction().replace(R.id.map, it).commitNow() })
            .getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Applies a map type and a location that arrived before the map did.
        mapType?.let { googleMap.mapType = it }
        location?.let { showLocation(it) }
    }

    /**
     * These CheckoutMapView requests do nothing on this screen.
     */
    override fun showLocationPermissionRequest() = Unit
    override fun retryLocation() = Unit
    override fun showSearchBox() = Unit

    override fun showLocation(location: Location) {
        this.location = location
        // Runs again when onMapReady replays the location, so the view model can receive the same
        // point twice.
        viewModel.setUserLatLng(LatLng(location.latitude, location.longitude))
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), viewModel.getMapZoom().toFloat()))
    }

    override fun setMarkerIcon(markerIconRes: Int) = binding.mapPin.setImageResource(markerIconRes)

    override fun setMapModeDescription(stringRes: Int) {
        binding.mapModeToggle.contentDescription = getString(stringRes)
    }

    override fun setMapToggleState(state: ToggleState) = binding.mapModeToggle.setToggle(state)

    override fun setLoading(loading: Boolean) {
        binding.locationProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setMapType(mapType: Int) {
        this.mapType = mapType
        map?.mapType = mapType
    }

    override fun setMapMode(mapMode: MapMode) = viewModel.logMapModeChanged(mapMode)

    companion object {
        fun newInstance() = MapValidationFragment()
    }
}
