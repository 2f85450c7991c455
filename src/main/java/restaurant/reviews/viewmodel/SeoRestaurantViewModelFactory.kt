/*
 * Supplies the SEO view model with its repository; whatever class is requested, it builds a new
 * SeoRestaurantViewModel and casts it unchecked.
 */
package restaurant.reviews.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository2.SeoRestaurantRepository

class SeoRestaurantViewModelFactory(
    private val repository: SeoRestaurantRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SeoRestaurantViewModel(repository) as T
    }
}
