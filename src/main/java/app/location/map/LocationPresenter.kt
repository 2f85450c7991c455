/*
 * Turns location lookup outcomes into LocationMapView calls and shows a retry-or-cancel error
 * dialog when a lookup fails. Found, error and failed-dialog paths all switch the loading
 * indicator off, while clearing a location leaves it untouched.
 */
package app.location.map

import androidx.fragment.app.FragmentManager
import com.renvalio.error.ErrorFactory
import com.renvalio.location.LocationError
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.ui.searchbox.LocationErrorAction
import com.renvalio.location.ui.searchbox.LocationErrorType
import app.result.EitherFactory
import erroractions.OrderEvent

internal class LocationPresenter(
    private val fragmentManager: FragmentManager,
    private val errorFactory: ErrorFactory,
    private val view: LocationMapView
) {

    /**
     * Built once on first use and reused for every dialog; a throwable from retryLocation comes
     * back as a left result instead of escaping the action.
     */
    val retryAction by lazy {
        OrderEvent.SearchBoxAction {
            try {
                view.retryLocation()
                EitherFactory.right(Unit)
            } catch (e: Throwable) {
                EitherFactory.left(e)
            }
        }
    }

    fun onLocationFound(location: Location) {
        view.setLoading(loading = false)
        view.showLocation(location = location)
    }

    fun onLocationError(errorReason: LocationError) {
        // Only a missing permission gets its own view; any other error just stops loading.
        if (errorReason == LocationError.NoPermission) {
            view.showPermissionDenied()
        }
        view.setLoading(loading = false)
    }

    fun onLocationCleared() {
        view.clearLocation()
    }

    fun showLocationFailedDialog() {
        view.setLoading(loading = false)
        errorFactory.show(LocationErrorType.LOCATION_FAILED)
            .addAction(LocationErrorAction.RETRY, retryAction)
            .addAction(LocationErrorAction.CANCEL, OrderEvent.SearchBoxAction.INSTANCE)
            .show(fragmentManager)
    }
}
