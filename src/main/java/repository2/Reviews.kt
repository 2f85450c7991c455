/*
 * Bundles the paged reviews, their load state, and a callback that reruns the last failed load.
 */
package repository2

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import reviews.Review

data class Reviews(
        val pagedList: LiveData<PagedList<Review>>,
        val networkState: LiveData<NetworkState>,
        val retry: () -> Unit)
