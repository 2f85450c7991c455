package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.brand.signup.OrdersRepository
import app.order.tracking.OrderDetailsViewModel

/** Builds the orders screen's view model over the orders repository. */
class OrdersViewModelFactory(private val repository: OrdersRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderDetailsViewModel(repository) as T
}
