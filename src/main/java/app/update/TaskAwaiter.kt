package app.update

import app.result.EitherFactory
import app.result.Result2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.play.core.tasks.Task

/** Suspends until the task completes and wraps its outcome in a [Result2]. */
suspend fun <T> Task<T>.awaitResult(): Result2<Throwable, T> = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { model ->
        cont.resume(EitherFactory.success(model))
    }

    // Failures resume with the error, so callers get a Result2 instead of an exception.
    addOnFailureListener {
        cont.resume(EitherFactory.failure(it))
    }
}
