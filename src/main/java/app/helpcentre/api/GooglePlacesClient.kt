/*
 * Implements HelpCentreApi over GooglePlacesRepository: openHelpSession fetches autocomplete
 * predictions synchronously, and subscribeHelp fetches place details asynchronously through a
 * cancellable callback.
 */
package app.helpcentre.api

import app.factory.mapped.GooglePlacesRepository
import callbacks.Callback
import cancellation.Cancellable
import geocoding.ApiResponse
import geocoding.PlaceDetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.result.Result2 as Result

class GooglePlacesClient(
    private val googlePlacesService: GooglePlacesRepository
) : HelpCentreApi {

    /**
     * runBlocking blocks the calling thread until the predictions arrive, and a Failure is
     * rethrown as its error, so callers must catch it.
     */
    override fun openHelpSession(input: String, language: String, components: String): ApiResponse = runBlocking {
        googlePlacesService.getAutocompletePredictions(input, language, components).run {
            when (this) {
                is Result.Success -> data
                is Result.Failure -> throw error
            }
        }
    }

    override fun subscribeHelp(placeId: String, callback: Callback<Throwable, PlaceDetailsResponse>): Cancellable {
        val cancellableCallback = CancellableCallback(callback)

        // As in the geocoding client, the job runs in GlobalScope on the IO dispatcher and reports
        // to the callback from that thread unless the handle has been cancelled or disposed.
        val job = GlobalScope.launch(Dispatchers.IO) {
            googlePlacesService.getPlaceById(placeId).apply {
                when (this) {
                    is Result.Success -> cancellableCallback.onSuccess(item = this.data)
                    is Result.Failure -> cancellableCallback.onError(error = this.error)
                }
            }
        }

        return CancellableRequest(job, cancellableCallback)
    }
}
