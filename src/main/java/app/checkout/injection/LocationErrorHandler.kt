/*
 * Turns location lookup outcomes into calls on a CheckoutMapView. A found location ends loading
 * and is shown. An error ends loading and asks for permission when permission is missing. A
 * failure ends loading and shows an error dialog through ErrorFactory with retry and cancel
 * actions.
 */
package app.checkout.injection

import androidx.fragment.app.FragmentManager
import erroractions.OrderEvent
import app.result.EitherFactory
import com.renvalio.error.ErrorFactory
import com.renvalio.location.LocationError
import com.renvalio.location.api.model.domain.Location
import com.renvalio.location.ui.searchbox.LocationErrorAction
import com.renvalio.location.ui.searchbox.LocationErrorType

class LocationErrorHandler(
    private val fragmentManager: FragmentManager,
    private val errorFactory: ErrorFactory,
    private val view: CheckoutMapView
) {
    // Failures of the retry are captured instead of being thrown
    private val retryAction: Lazy<OrderEvent.SearchBoxAction> =
        lazy {
            // Built once on first use, so every caller of getRetryListener and each failure dialog
            // share one action instance.
            OrderEvent.SearchBoxAction {
                try {
                    view.retryLocation()
                    EitherFactory.success(Unit)
                } catch (e: Throwable) {
                    EitherFactory.failure(e)
                }
            }
        }

    fun onLocationFound(location: Location) {
        view.setLoading(false)
        view.showLocation(location)
    }

    fun onLocationError(errorReason: LocationError) {
        // Only a missing permission prompts the user; loading is ended for every error, this one
        // included.
        if (errorReason == LocationError.NoPermission) {
            view.showLocationPermissionRequest()
        }
        view.setLoading(false)
    }

    fun onLocationSearching() {
        view.showSearchBox()
    }

    fun getRetryListener(): OrderEvent.SearchBoxAction = retryAction.value

    fun showLocationFailure() {
        view.setLoading(false)
        // Retry uses the shared lazy action, while cancel uses the singleton
        // SearchBoxAction.INSTANCE.
        errorFactory
            .show(LocationErrorType.LOCATION_FAILED)
            .addAction(LocationErrorAction.RETRY, getRetryListener())
            .addAction(LocationErrorAction.CANCEL, OrderEvent.SearchBoxAction.INSTANCE)
            .show(fragmentManager)
    }
}
