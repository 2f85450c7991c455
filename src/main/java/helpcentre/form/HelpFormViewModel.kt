/*
 * Holds help form state: each SupportRequest posted to requests triggers a send through the
 * repository, and uiState reports loading, then either done or the repository's failure value as
 * an error. Order history is requested once, when the view model is built, and is exposed
 * separately as result.
 */
package helpcentre.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import helpcentre.form.HelpFormUiState.DoneState
import helpcentre.form.HelpFormUiState.ErrorState
import helpcentre.form.HelpFormUiState.LoadingState
import helpform.HelpFormRepository
import orders.history.ErrorType
import app.basket.model.OrderHistoryResponse
import app.brand.signup.OrdersRepository
import resource.Resource
import app.result.Result2
import app.support.SupportRequest

class HelpFormViewModel(private val helpFormRepository: HelpFormRepository, ordersRepository: OrdersRepository) :
    ViewModel() {

    val requests = MutableLiveData<SupportRequest>()

    val result: LiveData<Resource<OrderHistoryResponse, ErrorType>> = ordersRepository.getOrdersHistory()

    /**
     * switchMap stops observing the previous request's liveData when a new request is posted, so
     * observers only see states from the latest one.
     */
    val uiState = requests.switchMap {
        liveData {
            emit(LoadingState)

            emit(
                when (val postResult = helpFormRepository.sendSupportRequest(it)) {
                    is Result2.Failure -> ErrorState(postResult.value)
                    is Result2.Success -> DoneState
                }
            )
        }
    }
}
