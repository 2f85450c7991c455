package app.provider2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.consumer.CreditHistory
import app.consumer.PaycodeResponse
import app.consumer.repository.ConsumerRepository
import app.resource.Resource
import app.result.Result
import app.result.Result2
import app.result.toResult2

/**
 * The account credit screen's state: the credit [history] (loaded once observed, and again after each
 * [applyPaycode]) and the result of each paycode typed into [paycodeInput].
 */
class AccountCreditViewModel(private val consumerRepository: ConsumerRepository) : ViewModel() {

    /** The paycode last submitted; empty until one is. */
    var lastPaycode: String = ""
        private set

    val paycodeInput = MutableLiveData<String>()

    private val historyTrigger = MutableLiveData(lastPaycode)

    val history: LiveData<Resource<CreditHistory>> = historyTrigger.switchMap {
        load { consumerRepository.getCreditHistory() }
    }

    val paycodeResult: LiveData<Resource<PaycodeResponse>> = paycodeInput.switchMap { paycode ->
        lastPaycode = paycode
        load { consumerRepository.applyPaycode(paycode) }
    }

    /** Reloads the history as it stands after [paycode] was applied. */
    fun applyPaycode(paycode: String) {
        lastPaycode = paycode
        historyTrigger.value = paycode
    }

    private fun <T> load(call: suspend () -> Result<*, T>): LiveData<Resource<T>> = liveData {
        emit(Resource.Loading)
        when (val result = call().toResult2()) {
            is Result2.Failure -> emit(Resource.Error(result.value))
            is Result2.Success -> emit(Resource.Success(result.value))
        }
    }
}
