/*
 * Lets Android's ViewModelProvider build a RestaurantInfoViewModel with its three data
 * dependencies.
 */
package restaurantinfo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.HygieneDataSource
import app.repository.RestaurantInfoDataSource
import app.restaurant.display2.DisplayRestaurantMapper

class RestaurantInfoViewModelFactory(
    private val getRestaurantInfoUseCase: RestaurantInfoDataSource,
    private val getRestaurantFsaResultUseCase: HygieneDataSource,
    private val displayRestaurantMapper: DisplayRestaurantMapper
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored: every request returns this view model cast to T, so the factory
        // should only be asked for RestaurantInfoViewModel.
        return RestaurantInfoViewModel(getRestaurantInfoUseCase, getRestaurantFsaResultUseCase, displayRestaurantMapper) as T
    }
}
