package androidx.room

import android.os.Build
import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** A helper class for providing Kotlin Coroutines support to Room. */
class CoroutinesRoom {
  companion object {
    /**
     * Runs the specified [Callable] on a dispatcher of the database and suspends until it
     * finishes. Cancelling the caller cancels [cancellationSignal] and the running job.
     *
     * @param[db] The database the callable runs against.
     * @param[inTransaction] `true` to use the transaction dispatcher, `false` for the query dispatcher.
     * @param[cancellationSignal] Signal cancelled when the caller is cancelled.
     * @param[callable]  The callable to execute.
     *
     * @return The result of the callable.
     * @throws[Exception] Rethrows exceptions thrown by the [callable].
     */
    @JvmStatic
    suspend fun <R> execute(
      db: RoomDatabase,
      inTransaction: Boolean,
      cancellationSignal: CancellationSignal,
      callable: Callable<R>,
    ): R {
      // isOpen is checked first, so inTransaction() is never queried on a closed database.
      if (db.isOpen && db.inTransaction()) {
        // Already inside a transaction on an open database: run the operation directly.
        return callable.call()
      }

      // Prefer the dispatcher of an enclosing transaction, else the transaction or query dispatcher.
      val context = coroutineContext[TransactionElement]?.c()
        ?: if (inTransaction) {
          db.getTransactionDispatcher()
        } else {
          db.getQueryDispatcher()
        }
      // Suspends until the launched job resumes the continuation with a result or an exception.
      return suspendCancellableCoroutine { continuation ->
        // The job is not bound to the caller's scope; it is cancelled below when the caller is cancelled.
        val job = GlobalScope.launch(context) {
          try {
            val result = callable.call()
            // If the caller was already cancelled, the cancellable continuation ignores this
            // resume.
            continuation.resume(result)
          } catch (rollback: Throwable) {
            // Any throwable from the callable is rethrown to the suspended caller, not left to
            // GlobalScope.
            continuation.resumeWithException(rollback)
          }
        }

        continuation.invokeOnCancellation {
          // CancellationSignal.cancel() is only called from API 16; below that only the job is
          // cancelled.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cancellationSignal.cancel()
          }
          // Job cancellation is cooperative: it stops a job not yet started but cannot interrupt a
          // call() already running.
          job.cancel()
        }
      }
    }

    /**
     * Variant without a cancellation signal; cancellation is left to withContext.
     */
    @JvmStatic
    suspend fun <R> execute(
      db: RoomDatabase,
      inTransaction: Boolean,
      callable: Callable<R>,
    ): R {
      if (db.isOpen && db.inTransaction()) {
        // Already inside a transaction on an open database: run the operation directly.
        return callable.call()
      }

      // Prefer the dispatcher of an enclosing transaction, else the transaction or query dispatcher.
      val context = coroutineContext[TransactionElement]?.c()
        ?: if (inTransaction) {
          db.getTransactionDispatcher()
        } else {
          db.getQueryDispatcher()
        }
      // Runs the callable on the chosen dispatcher and returns its result, or rethrows its
      // exception, in the caller's context.
      return withContext(context) {
        callable.call()
      }
    }
  }
}
