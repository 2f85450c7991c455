/*
 * Shows a Google map under a fixed pin so the user can pan to a spot and confirm it, storing the
 * camera target and zoom in an activity-scoped view model. Injection runs in onAttach.
 * onViewCreated wires the buttons, the location-error flow and the LiveData observers, then asks
 * for the map asynchronously. onMapReady styles the map, installs the camera listeners and moves
 * to the start point. The fragment also serves as the presenter's LocationMapView, so presenter
 * calls come back through the overrides, and view-model state (validationState, pinState) drives
 * the locate-me icon, spinner and text.
 */
package com.renvalio.location.ui.mapvalidation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.renvalio.error.ErrorFactory
import com.renvalio.location.LocationError
import com.renvalio.location.R
import com.renvalio.location.api.model.domain.Location
import app.location.databinding.ConfirmLocationBinding
import com.renvalio.location.widget.ToggleState
import com.renvalio.utilities.ui.viewBinding
import app.di5.componentOf
import core.managedComponent
import app.livedata.SingleLiveEvent
import address2.ForwardGeocodingResult
import app.inject.MapValidationComponent as DaggerMapValidationComponent
import app.inject.MapValidationComponent2 as MapValidationComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.location.map.LocationMapView
import app.location.map.LocationPermissionState
import app.location.map.LocationPresenter
import app.location.map.MapLoadState
import app.location.map.MapModeController
import app.location.map.isValidLatLng
import app.injection.context.LocationErrorHandler
import app.injection.context.UserLocationProvider
import location.map.MapType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import app.mapvalidation.MapValidationViewModel
import app.mapvalidation.MapValidationViewModelFactory
import app.result.Result2 as Result
import location.LocationListener

class GlobalMapValidationFragment : Fragment(R.layout.fragment_map_validation_global), OnMapReadyCallback, LocationMapView {

    /**
     * Set by mapComponent.inject in onAttach; reading any injected field before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapModeController: MapModeController

    @Inject
    lateinit var locationService: UserLocationProvider

    @Inject
    lateinit var locationServiceErrors: LocationErrorHandler

    @Inject
    lateinit var errorFactory: ErrorFactory

    @Inject
    lateinit var mapValidationViewModelFactory: MapValidationViewModelFactory

    /**
     * Assigned only in onMapReady; updateCameraFromMap and showLocation check isInitialized first.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Built on first use, passing this fragment as the view that receives the presenter's
     * callbacks.
     */
    private val presenter: LocationPresenter by lazy {
        LocationPresenter(
            parentFragmentManager,
            errorFactory,
            this
        )
    }

    private val mapComponent: MapValidationComponent by managedComponent {
        val activity = requireActivity()
        DaggerMapValidationComponent.builder()
            .setComponent(activity.componentOf())
            .setFragment(this)
            .build()
    }

    /**
     * Scoped to the activity, so the same instance is shared with the activity and outlives this
     * fragment's recreation; the factory is injected, so first access must come after onAttach.
     */
    private val viewModel: MapValidationViewModel by viewModels({ requireActivity() }) {
        mapValidationViewModelFactory
    }

    private val binding: ConfirmLocationBinding by viewBinding(ConfirmLocationBinding::bind)

    private fun hideLocateMeText() {
        binding.locateMeText.isVisible = false
    }

    private fun showLocateMeText() {
        binding.locateMeText.isVisible = true
    }

    /**
     * Prefers the saved view-model location, then the coordinates of the last forward-geocoding
     * result (peekContent reads it without consuming the event), then 0,0; e.g. an invalid saved
     * location plus a result at 51.5,-0.1 opens the map there.
     */
    private fun initialLatLng(): LatLng {
        var location = viewModel.location
        val validationResult: SingleLiveEvent<ForwardGeocodingResult>? =
            viewModel.validationResult.value
        val forwardGeocodingResult = validationResult?.peekContent()
        val isValidLatLng = location.isValidLatLng()
        if (!isValidLatLng) {
            location = if (forwardGeocodingResult != null) {
                LatLng(
                    forwardGeocodingResult.location.latitude,
                    forwardGeocodingResult.location.longitude
                )
            } else {
                LatLng(0.0, 0.0)
            }
        }
        return location
    }

    private fun hideMapBanner() {
        binding.mapBanner.visibility = View.INVISIBLE
    }

    /**
     * Wired to the camera-move-canceled listener in onMapReady.
     */
    private fun onCameraMoveStarted() {
        showMapBanner()
        hapticOnLocate()
    }

    /**
     * Also saves the settled camera target and zoom through updateCameraFromMap.
     */
    private fun onCameraIdle() {
        showMapBanner()
        hapticOnLocate()
        updateCameraFromMap()
    }

    private fun showMapBanner() {
        binding.mapBanner.visibility = View.VISIBLE
    }

    /**
     * currentStep stays 0 until the first user gesture or located result, so the idle event after
     * the initial moveCamera in onMapReady gives no haptic tap.
     */
    private fun hapticOnLocate() {
        if (viewModel.currentStep != 0) {
            requireView().performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    private fun onCameraMoveReason(reason: Int) {
        // 1: the camera move was started by a user gesture
        if (reason == 1) {
            viewModel.apply {
                currentStep++
                hideMapBanner()
                setLoadingState(false)
                clearPinState()
            }
        }
    }

    /**
     * Verification is requested before the hosting activity is finished.
     */
    private fun confirmLocation() {
        viewModel.verifyLocation()
        requireActivity().finish()
    }

    /**
     * States other than Denied and Granted leave the text visibility as it is.
     */
    private fun updateLocationPermission(permissionState: LocationPermissionState) {
        if (permissionState == LocationPermissionState.Denied) {
            hideLocateMeText()
        } else if (permissionState == LocationPermissionState.Granted) {
            showLocateMeText()
        }
    }

    /**
     * Loading shows the selected locate icon, Idle the unselected one, and Loaded hides the icon
     * in favour of the progress spinner.
     */
    private fun updateMapLoadState(state: MapLoadState) {
        if (state == MapLoadState.Loading) {
            binding.myLocationIcon.setImageResource(R.drawable.ic_locate_selected_global)
            binding.myLocationIcon.isVisible = true
            binding.locationProgress.isVisible = false
        } else if (state == MapLoadState.Idle) {
            binding.myLocationIcon.setImageResource(R.drawable.ic_locate_unselected_global)
            binding.myLocationIcon.isVisible = true
            binding.locationProgress.isVisible = false
        } else if (state == MapLoadState.Loaded) {
            binding.myLocationIcon.isVisible = false
            binding.locationProgress.isVisible = true
        }
    }

    /**
     * setLoading(true) puts the view model in Loaded, which shows the spinner. On failure the
     * error handler gets the first chance, and the presenter dialog appears only when handleError
     * returns false. On success the step count is raised before the presenter is told.
     */
    private suspend fun requestLocation() {
        setLoading(true)
        when (val result = locationService.getUserLocation(false)) {
            is Result.Failure -> {
                val error = result.cause
                val handled = locationServiceErrors.handleError(error)
                if (!handled) {
                    presenter.showLocationFailedDialog()
                }
            }
            is Result.Success -> {
                val location = result.data
                viewModel.apply {
                    currentStep++
                    presenter.onLocationFound(location)
                }
            }
        }
    }

    /**
     * Passes the map mode that setMapMode stored in viewModel.radius, then labels and wires the
     * road/satellite toggle.
     */
    private fun setupMapModeToggle() {
        mapModeController.applyMode(this, viewModel.radius)
        binding.mapModeToggle.setTexts(
            getString(R.string.global_map_mode_road),
            getString(R.string.global_map_mode_satellite)
        )
        binding.mapModeToggle.setOnSwitchListener(object : LocationListener {
            override fun onLocationSelected(toState: ToggleState) {
                mapModeController.switchMode(toState, this@GlobalMapValidationFragment)
            }
        })
    }

    /**
     * Keeps the last settled camera in the view model so initialLatLng and the zoom in onMapReady
     * can reopen the map at the same view.
     */
    private fun updateCameraFromMap() {
        if (!::googleMap.isInitialized) return
        viewModel.location = googleMap.cameraPosition.target
        viewModel.zoom = googleMap.cameraPosition.zoom
    }

    /**
     * A null map ends setup early, leaving googleMap uninitialized.
     */
    override fun onMapReady(map: GoogleMap?) {
        val it = map ?: return
        googleMap = it
        it.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.maps_style_json))
        it.uiSettings.isMapToolbarEnabled = false
        it.uiSettings.isTiltGesturesEnabled = false
        it.uiSettings.isRotateGesturesEnabled = false
        it.uiSettings.isZoomControlsEnabled = false
        it.uiSettings.isCompassEnabled = false
        it.isBuildingsEnabled = true

        setupMapModeToggle()

        // Locate me button
        val context = context
        // A missing context counts as permission not granted.
        val permissionGranted = context != null && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (permissionGranted) {
            it.isMyLocationEnabled = true
            // The map's own locate button stays off; locateMeFab handles locating instead.
            it.uiSettings.isMyLocationButtonEnabled = false
        }
        it.setOnCameraMoveCanceledListener {
            onCameraMoveStarted()
        }
        it.setOnCameraIdleListener {
            onCameraIdle()
        }
        it.setOnCameraMoveStartedListener { reason ->
            onCameraMoveReason(reason)
        }

        // Initial map location
        val initialLatLng = initialLatLng()
        // moveCamera jumps without animation, and storing the start point replaces an invalid
        // saved location with the fallback actually shown.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(initialLatLng, viewModel.zoom)
        it.moveCamera(cameraUpdate)
        viewModel.location = initialLatLng
    }

    override fun showPermissionDenied() {
        viewModel.trackDismiss()
    }

    override fun retryLocation() {
        viewModel.trackConfirm()
        lifecycleScope.launch {
            requestLocation()
        }
    }

    override fun clearLocation() {
        viewModel.trackScreenView()
    }

    /**
     * Lint's permission check is suppressed here; turning on the my-location layer needs the
     * location permission at runtime.
     */
    @SuppressLint("MissingPermission")
    override fun showLocation(location: com.renvalio.location.api.model.domain.Location) {
        if (!::googleMap.isInitialized) return
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        setLoadingState(true)
        val latLng = LatLng(location.latitude, location.longitude)
        // Zooms in to at least level 18: a saved zoom of 12 becomes 18, while 19.5 is kept.
        val zoom = viewModel.zoom.coerceAtLeast(18f)
        val select = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        googleMap.animateCamera(select)
    }

    override fun setPinIcon(resId: Int) {
        binding.mapPin.setImageResource(resId)
    }

    override fun setContentDescription(resId: Int) {
        binding.mapModeToggle.contentDescription = getString(resId)
    }

    /**
     * true maps to Loaded (spinner shown) and false to Idle (unselected icon shown).
     */
    override fun setLoading(isLoading: Boolean) {
        viewModel.setValidationState(if (isLoading) MapLoadState.Loaded else MapLoadState.Idle)
    }

    override fun setToggleState(toState: ToggleState) {
        binding.mapModeToggle.setToggle(toState)
    }

    /**
     * The map type value is also kept in viewModel.radius, which setupMapModeToggle passes back to
     * applyMode.
     */
    override fun setMapMode(mapMode: Int) {
        googleMap.mapType = mapMode
        viewModel.radius = mapMode
    }

    override fun setMapType(mapType: MapType) {
        viewModel.trackModeSelected(mapType)
    }

    /**
     * Unlike setLoading, true here selects Loading, which shows the selected locate icon rather
     * than the spinner.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            viewModel.setValidationState(MapLoadState.Loading)
        } else {
            viewModel.setValidationState(MapLoadState.Idle)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every injected field is ready before any later
        // lifecycle step uses it.
        mapComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.confirmLocationButton.setOnClickListener { _ -> confirmLocation() }
        binding.locateMeFab.setOnClickListener {
            retryLocation()
        }
        // Each error the handler reports is also recorded through trackError.
        locationServiceErrors.callback = { viewModel.trackError() }
        lifecycleScope.launch {
            locationServiceErrors.observeErrors(
                viewLifecycleOwner,
                requireActivity().activityResultRegistry
            ).collect {
                val handled = it.first
                val error = it.second
                // Unhandled errors go to the presenter. Any handled error starts a fresh location
                // request, and a handled NoPermission first clears the shown location.
                if (!handled) {
                    presenter.onLocationError(error)
                } else {
                    if (error == LocationError.NoPermission) {
                        presenter.onLocationCleared()
                    }
                    requestLocation()
                }
            }
        }

        viewModel.pinState.observe(viewLifecycleOwner, this::updateLocationPermission)
        viewModel.validationState.observe(viewLifecycleOwner, this::updateMapLoadState)
        // The cast throws if R.id.map is not a SupportMapFragment; getMapAsync calls onMapReady
        // later, which performs all map-dependent setup.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    companion object
}
