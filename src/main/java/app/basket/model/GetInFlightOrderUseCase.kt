package app.basket.model

import androidx.lifecycle.asFlow
import app.brand.signup.OrdersRepository
import result.Result
import result.left
import result.right
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetInFlightOrderUseCase(private val ordersRepository: OrdersRepository) {
	// Emits the in-flight order, or Left(Unit) when there is none or loading failed.
	suspend operator fun invoke(): Flow<Result<Unit, Order>> = flow {
		ordersRepository.getOrdersHistory(false).asFlow().collect { result ->
			when (result) {
				// Loading emits nothing, so collectors see only final results.
				Resource.Loading -> Unit
				is Resource.Error -> emit(Unit.left())
				is Resource.Success -> {
					val ordersList = result.value.orders
					if (ordersList.isEmpty()) {
						emit(Unit.left())
						// Returning early keeps first() from being called on an empty list.
						return@collect
					}
					val inFlightOrder = ordersList.first()
					// Only a trackable order still in progress counts as in flight.
					if (inFlightOrder.information.isTrackable() && inFlightOrder.statusInfo.isInProgress()) {
						emit(inFlightOrder.right())
					} else {
						emit(Unit.left())
					}
				}
			}
		}
	}
}
