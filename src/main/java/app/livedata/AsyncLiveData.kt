/*
 * Wraps a suspending ServiceResult call in LiveData: each helper launches the block in the
 * receiver scope and returns an empty MutableLiveData at once, and the value is set later with
 * postValue. On Success both helpers post the value; on Failure the first passes the error to the
 * callback and never sets the LiveData.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import result.ServiceResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun <R, T> CoroutineScope.runAsyncLiveData(
    error: (R) -> Unit,
    block: suspend () -> ServiceResult<R, T>
): LiveData<T> {
    val result = MutableLiveData<T>()
    launch {
        when (val serviceResult = block.invoke()) {
            is ServiceResult.Success -> {
                result.postValue(serviceResult.value)
            }
            is ServiceResult.Failure -> {
                error(serviceResult.error)
            }
        }
    }
    return result
}

fun <R, T> CoroutineScope.runAsyncLiveDataErrorNull(
    block: suspend () -> ServiceResult<R, T>
): LiveData<T> {
    val result = MutableLiveData<T>()
    launch {
        when (val serviceResult = block.invoke()) {
            is ServiceResult.Success -> {
                result.postValue(serviceResult.value)
            }
            is ServiceResult.Failure -> {
                @Suppress("UNUSED_EXPRESSION")
                serviceResult.error
                // Observers get an explicit null on failure rather than no emission at all.
                result.postValue(null)
            }
        }
    }
    return result
}
