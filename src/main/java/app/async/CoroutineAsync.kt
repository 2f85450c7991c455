/*
 * Runs a caller-supplied suspend block in a child coroutine built on AbstractCoroutine and
 * delivers the block's result either through LiveData or through a callback. The block is handed
 * that coroutine as its Continuation and returns the suspend body it runs with Unit as receiver.
 * runAsync returns at once, while runBlockingSuspend blocks the caller until the callback has run.
 */
package app.async

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import resource.Resource
import kotlin.coroutines.Continuation

@OptIn(InternalCoroutinesApi::class)
object CoroutineAsync {
    fun <D, T> runAsync(
        scope: CoroutineScope,
        block: (Continuation<Resource<D, T>>) -> suspend Unit.() -> Resource<D, T>
    ): LiveData<Resource<D, T>> {
        val liveData = MutableLiveData<Resource<D, T>>()
        // postValue hands values to the main thread, so a result posted before that dispatch can
        // replace loading before observers see it.
        liveData.postValue(Resource.loading())

        scope.launch {
            // Child coroutine that posts the block's result once it completes
            val coroutine = object : AbstractCoroutine<Resource<D, T>>(coroutineContext, true, true) {
                override fun onCompleted(value: Resource<D, T>) {
                    // onCompleted fires only on normal completion; a thrown exception or a
                    // cancellation posts nothing here, so loading stays the last value.
                    liveData.postValue(value)
                }
            }
            coroutine.start(CoroutineStart.DEFAULT, Unit, block(coroutine))
        }

        return liveData
    }

    @JvmStatic
    @JvmName("runBlocking")
    fun <T> runBlockingSuspend(
        block: (Continuation<T>) -> suspend Unit.() -> T,
        callback: (T) -> Unit
    ) {
        // The child is started with initParentJob set to true, so runBlocking waits for it and the
        // callback runs before this method returns.
        runBlocking {
            // Child coroutine that hands the block's result to the callback once it completes
            val coroutine = object : AbstractCoroutine<T>(coroutineContext, true, true) {
                override fun onCompleted(value: T) {
                    callback(value)
                }
            }
            coroutine.start(CoroutineStart.DEFAULT, Unit, block(coroutine))
        }
    }
}
