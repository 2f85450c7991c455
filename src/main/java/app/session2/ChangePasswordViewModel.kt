/*
 * Turns each changePassword call into a Loading state followed by Success or Error, taken from the
 * repository's result, all on one LiveData.
 */
package app.session2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.consumer.repository.ConsumerRepository
import app.resource.Resource
import app.result.Result2
import app.result.toResult2

/** Changes the signed-in consumer's password; each request's outcome goes out on [changePasswordResult]. */
class ChangePasswordViewModel(private val consumerRepository: ConsumerRepository) : ViewModel() {

    /**
     * Holds the old password, the new password and the tenant in that order; the switchMap below
     * reads them back by position.
     */
    private val changePasswordTrigger = MutableLiveData<List<String>>()

    /**
     * A new trigger value replaces the earlier request's LiveData, so observers see only the
     * latest request's states. The block starts once the result is observed.
     */
    val changePasswordResult: LiveData<Resource<Unit>> = changePasswordTrigger.switchMap { (oldPassword, newPassword, tenant) ->
        liveData {
            emit(Resource.Loading)
            when (val result = consumerRepository.changePassword(oldPassword, newPassword, tenant).toResult2()) {
                is Result2.Failure -> emit(Resource.Error(result.value))
                is Result2.Success -> emit(Resource.Success(result.value))
            }
        }
    }

    fun changePassword(oldPassword: String, newPassword: String, tenant: String) {
        changePasswordTrigger.value = listOf(oldPassword, newPassword, tenant)
    }
}
