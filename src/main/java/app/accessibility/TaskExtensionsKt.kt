package app.accessibility

import com.google.android.gms.tasks.Task
import app.result.Result2
import app.result.failure
import app.result.success
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits this [Task] as a Kotlin suspending function, resuming with the wrapped result on success
 * or with the wrapped exception on failure.
 */
suspend fun <T : Any?> Task<T>.awaitTask(): Result2<Throwable, T> =
  suspendCancellableCoroutine { continuation ->
    addOnSuccessListener { result ->
      continuation.resume(success(result))
    }
    // Success and failure each resume once; T may be nullable, so a null result is passed on as a
    // success.
    addOnFailureListener {
      continuation.resume(failure(it))
    }
  }
