package smartlock.google

import com.google.android.gms.tasks.Task
import either.Result2
import either.failure
import either.success
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import async.tasks.c_2

object TaskAwaiter {
    // converts Android GMS Tasks to Either Coroutines
    suspend fun <T> await(task: Task<T>) = suspendCancellableCoroutine<Result2<Throwable, T>> { c ->
        task.addOnCompleteListener(object : c_2<T> {
            override fun a(task: Task<T>) =
                    if (task.isSuccessful) c.resume(success(task.result))
                    else c.resume(failure(task.exception!!))
        })
    }
}
