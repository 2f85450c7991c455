/*
 * Turns a restaurant ID into paged reviews and a network state. Setting a new ID builds a fresh
 * listing from the repository, and both exposed streams switch over to that listing's data.
 */
package restaurant.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import reviews.Review
import repository2.NetworkState
import repository2.Reviews
import repository2.ReviewsRepository

class RestaurantReviewsViewModel(private val repository: ReviewsRepository) : ViewModel() {
    private val restaurantId = MutableLiveData<String>()

    /**
     * Runs for each new ID, so every change creates a new listing.
     */
    private val reviewsData: LiveData<Reviews> = Transformations.map(restaurantId) {
        repository.createListing(it)
    }
    val pagedReviews: LiveData<PagedList<Review>> = Transformations.switchMap(reviewsData) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(reviewsData) { it.networkState }

    fun retry() {
        val listing = reviewsData.value
        listing?.retry?.invoke()
    }

    /**
     * Sets the restaurant ID if it's different.
     *
     * @return True if it was updated, false otherwise
     */
    fun setRestaurantIdIfChanged(restaurantId: String): Boolean {
        // Skipping an equal ID keeps the current listing instead of building a new one and
        // reloading it.
        if (this.restaurantId.value == restaurantId) return false
        this.restaurantId.value = restaurantId
        return true
    }
}
