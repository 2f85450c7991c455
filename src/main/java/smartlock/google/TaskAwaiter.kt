/*
 * Suspends a coroutine until a Play services Task completes, then resumes it with a success
 * holding the task result or a failure holding its exception.
 */
package smartlock.google

import com.google.android.gms.tasks.Task
import app.result.Result2
import app.result.failure
import app.result.success
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.tasks.OnCompleteListener

object TaskAwaiter {
    // converts Android GMS Tasks to Either Coroutines
    suspend fun <T> await(task: Task<T>) = suspendCancellableCoroutine<Result2<Throwable, T>> { c ->
        task.addOnCompleteListener(object : OnCompleteListener<T> {
            // Runs once the task finishes; anything not successful is treated as a failure, and
            // the task's exception must then be non-null.
            override fun onComplete(task: Task<T>) =
                    if (task.isSuccessful) c.resume(success(task.result))
                    else c.resume(failure(task.exception!!))
        })
    }
}
