/*
 * Supplies the reviews view model with its repository; whatever class is asked for, it returns a
 * new RestaurantReviewsViewModel, cast unchecked.
 */
package restaurant.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository2.ReviewsRepository

class RestaurantReviewsViewModelFactory(
    private val repository: ReviewsRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RestaurantReviewsViewModel(repository) as T
    }

}
