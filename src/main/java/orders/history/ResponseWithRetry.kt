/*
 * Bundles a LiveData of OrderPagingState with a retry callback so that callers can hold both as
 * one value.
 */
package orders.history

import androidx.lifecycle.LiveData

class ResponseWithRetry(
    val responseLiveData: LiveData<OrderPagingState>,
    val retry: () -> Unit
)
