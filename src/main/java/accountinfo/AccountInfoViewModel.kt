/*
 * Exposes the consumer's account data and the outcome of profile updates to the UI as LiveData of
 * Resource, each stream emitting Loading first and then either Error or Success. The account fetch
 * starts when the view model is built, while an update runs only after a request is posted to
 * updateUserTrigger.
 */
package accountinfo

import account.ui.UpdateUserSyncUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.consumer.Consumer
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.repository.ConsumerRepository
import app.result.Result2
import app.result.toResult2
import app.resource.Resource

class AccountInfoViewModel(
    private val consumerRepository: ConsumerRepository,
    private val updateUserSyncUseCase: UpdateUserSyncUseCase
) : ViewModel() {

    /**
     * Because this is a var, a reload means assigning a fresh fetchAccountInfo() result, and
     * observers still attached to the old LiveData do not see it.
     */
    var accountInfo: LiveData<Resource<Consumer>> = fetchAccountInfo()

    val updateUserTrigger = MutableLiveData<ConsumerUpdateRequest>()

    /**
     * switchMap swaps in a new inner liveData for each posted request, so an earlier request's
     * result stops being forwarded once a newer one arrives.
     */
    val updateUserResult: LiveData<Resource<ConsumerUpdate>> = updateUserTrigger.switchMap { consumerUpdateRequest ->
        liveData {
            emit(Resource.Loading)

            when (val result = updateUserSyncUseCase(consumerUpdateRequest)) {
                is Result2.Failure -> emit(Resource.Error(result.value))
                is Result2.Success -> emit(Resource.Success(result.value))
            }
        }
    }

    fun fetchAccountInfo(): LiveData<Resource<Consumer>> {
        return liveData {
            emit(Resource.Loading)

            when (val result = consumerRepository.getConsumer().toResult2()) {
                is Result2.Failure -> emit(Resource.Error(result.value))
                is Result2.Success -> emit(Resource.Success(result.value))
            }
        }
    }
}
