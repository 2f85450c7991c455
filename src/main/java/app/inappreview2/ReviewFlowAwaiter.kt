package app.inappreview2

import app.either.Either
import app.either.success
import kotlinx.coroutines.suspendCancellableCoroutine
import v6.d_2
import kotlin.coroutines.resume

/**
 * Awaits for the task to finish and wraps its result or error.
 */
internal suspend fun <T> d_2<T>.await(): Either<Throwable, T> = awaitTaskResult()

/**
 * Both branches resume with an Either, so a failed result never throws to the caller.
 */
private suspend fun <T> d_2<T>.awaitTaskResult() = suspendCancellableCoroutine<Either<Throwable, T>> { dispatcher ->
    a { task ->
        if (task.i()) {
            dispatcher.resume(success(task.g()))
        } else {
            // A missing throwable is replaced by IllegalStateException.
            dispatcher.resume(Either.Failure(task.f() ?: IllegalStateException("Unknown error")))
        }
    }
}
