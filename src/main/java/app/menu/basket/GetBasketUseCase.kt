/*
 * Loads the basket from the repository and writes it to the given LiveData. A network error clears
 * the LiveData to null, other errors leave it unchanged, and either way the error is returned.
 */
package app.menu.basket

import androidx.lifecycle.MutableLiveData
import app.basket6.Basket
import basket.repository.BasketError
import basket.repository.BasketRepository
import result.ServiceResult
import result.failure
import result.success

class GetBasketUseCase(private val basketRepository: BasketRepository) {

  suspend operator fun invoke(basketLiveData: MutableLiveData<Basket>): ServiceResult<BasketError, Basket> {
    return when (val result = basketRepository.getBasket()) {
      is ServiceResult.Success ->
        result.value.also { basket ->
          basketLiveData.value = basket
        }.let(::success)
      is ServiceResult.Failure -> {
        val error = result.value
        if (error == BasketError.NetworkBasketError) {
          basketLiveData.value = null
        }
        failure(error)
      }
    }
  }
}
