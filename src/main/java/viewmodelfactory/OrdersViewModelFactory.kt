package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.brand.signup.OrdersRepository
import app.order.tracking.OrderDetailsViewModel
import app.reviews2.ReviewOrderViewModel

/** Builds the orders screens' view models (orders screen, review an order) over the orders repository. */
class OrdersViewModelFactory(private val repository: OrdersRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        ReviewOrderViewModel::class.java -> ReviewOrderViewModel(repository)
        else -> OrderDetailsViewModel(repository)
    } as T
}
