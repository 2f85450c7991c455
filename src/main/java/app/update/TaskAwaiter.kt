package app.update

import g60.EitherFactory
import g60.Result2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import v6.d_2

/** Suspends until the task completes and wraps its outcome in a [Result2]. */
suspend fun <T> d_2<T>.awaitResult(): Result2<Throwable, T> = suspendCancellableCoroutine { cont ->
    e { model ->
        cont.resume(EitherFactory.success(model))
    }

    // Failures resume with the error, so callers get a Result2 instead of an exception.
    c {
        cont.resume(EitherFactory.failure(it))
    }
}
