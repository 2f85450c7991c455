/*
 * Turns a Play Services Task into a suspending call. The coroutine suspends until the task's
 * success or failure listener fires, then resumes with the outcome wrapped as a success or failure
 * ServiceResult.
 */
package app.push

import result.ServiceResult
import result.failure
import result.successOf as success
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T> Task<T>.await(): ServiceResult<Throwable, T> =
    awaitInternal()

private suspend fun <T> Task<T>.awaitInternal(): ServiceResult<Throwable, T> =
    suspendCancellableCoroutine { continuation ->

        addOnSuccessListener { result ->
            continuation.resume(success(result))
        }

        addOnFailureListener { error ->
            continuation.resume(failure(error))
        }

    }
