/*
 * Drives the location input view from the results of a geolocation lookup and turns lookup errors
 * into a dialog. onLocationResult shows a spinner while loading and writes the formatted address
 * on success. On error it hides the spinner and builds a dialog through the error factory. The
 * dialog's retry and settings buttons are lazily built actions that either call back into the view
 * model or open the app settings.
 */
package app.location2

import androidx.fragment.app.FragmentManager
import app.checkout.di4.AppSettingsRoute
import erroractions.OrderEvent.SearchBoxAction
import com.renvalio.error.ErrorFactory
import com.renvalio.location.ui.searchbox.LocationErrorAction
import com.renvalio.location.ui.searchbox.LocationErrorType
import com.renvalio.location.widget.input.LocationInputView
import resource.Resource

class LocationInputController(
    private val fm: FragmentManager,
    private val errorFactory: ErrorFactory,
    private val input: LocationInputView,
    private val viewModel: LocationViewModel,
    private val appSettingsDispatcher: AppSettingsRoute

) {

    val retryAction: SearchBoxAction by lazy {
        SearchBoxAction { viewModel.onGeoLookupButtonClicked() }
    }

    val settingsAction: SearchBoxAction by lazy {
        SearchBoxAction {
            val context = input.context
            appSettingsDispatcher.openAppSettings(context)
        }
    }

    private fun showLocationError(error: LocationErrorType) {
        // This error type stops here, so no dialog appears for it, though onLocationResult has
        // already hidden the spinner.
        if (error == LocationErrorType.LOCATION_NOT_AVAILABLE) {
            return
        }
        errorFactory
            .show(error)
            .run {
                // Disabled or rationale errors offer a settings button, and every other shown
                // error offers retry. All of them also get cancel.
                when (error) {
                    LocationErrorType.LOCATION_DISABLED,
                    LocationErrorType.LOCATION_RATIONALE -> addAction(LocationErrorAction.SETTINGS, settingsAction)
                    else -> addAction(LocationErrorAction.RETRY, retryAction)
                }
            }
            .addAction(LocationErrorAction.CANCEL, SearchBoxAction.CANCEL)
            .showDialog(fm)
    }

    fun onLocationResult(result: Resource<LocationInputData, out LocationErrorType>, separate: Boolean) {
        when (result) {
            is Resource.Loading -> input.setGeoLocationProgress(true)
            is Resource.Success -> {
                input.setGeoLocationProgress(false)
                input.setLocation(result.value.format(separate))
            }
            is Resource.Error -> {
                input.setGeoLocationProgress(false)
                showLocationError(result.value)
            }
        }
    }
}
