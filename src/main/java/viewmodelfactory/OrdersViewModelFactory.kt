package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.brand.signup.OrdersRepository
import app.order.tracking.OrderDetailsViewModel
import app.order.tracking.OrderStatusTracker
import app.reviews2.ReviewOrderViewModel
import app.userpreferences.repository.UserPreferenceRepository

/** Builds the orders screens' view models (orders screen, review an order) over the orders repository
 * (and the user's preferences for order updates by push; a new order-status tracker for each orders screen). */
class OrdersViewModelFactory(
    private val repository: OrdersRepository,
    private val userPreferenceRepository: UserPreferenceRepository,
    private val orderStatusTracker: () -> OrderStatusTracker
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        ReviewOrderViewModel::class.java -> ReviewOrderViewModel(repository)
        else -> OrderDetailsViewModel(repository, userPreferenceRepository::enableOrderUpdatesByPushNotifications, orderStatusTracker())
    } as T
}
