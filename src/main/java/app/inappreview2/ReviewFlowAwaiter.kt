/*
 * Suspends until a Play Core Task completes, then resumes the coroutine from its completion
 * listener with a success or failure Result2.
 */
package app.inappreview2

import app.result.Result2 as Either
import app.result.success
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.play.core.tasks.Task
import kotlin.coroutines.resume

/**
 * Awaits for the task to finish and wraps its result or error.
 */
internal suspend fun <T> Task<T>.await(): Either<Throwable, T> = awaitTaskResult()

private suspend fun <T> Task<T>.awaitTaskResult() = suspendCancellableCoroutine<Either<Throwable, T>> { dispatcher ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) {
            dispatcher.resume(success(task.result))
        } else {
            // A failed task without an exception still yields Failure, carrying a placeholder
            // IllegalStateException.
            dispatcher.resume(Either.Failure(task.exception ?: IllegalStateException("Unknown error")))
        }
    }
}
