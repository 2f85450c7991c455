/*
 * Ties a coroutine job to a CancellableCallback: cancel silences the callback and stops the job,
 * while dispose only silences the callback.
 */
package app.helpcentre.api

import cancellation.Cancellable
import kotlinx.coroutines.Job

class CancellableRequest<E, T>(
    private val job: Job,
    private val cancellableCallback: CancellableCallback<E, T>
) : Cancellable {

    override fun cancel() {
        cancellableCallback.setCancelled(true)
        job.cancel()
    }

    // Stops delivering results without cancelling the running job.
    override fun dispose() {
        cancellableCallback.setCancelled(true)
    }
}
