/*
 * Declares lock and unlock, plus a factory that builds a lock-backed implementation from optional
 * cancellation hooks.
 */
package concurrency.memo

interface Synchronizer {
    fun unlock()

    fun lock()

    companion object {
        fun create(
            runnable: Runnable?,
            interruptedExceptionHandler: ((java.lang.InterruptedException) -> Unit)?
        ): LockSynchronizer =
            if (runnable != null && interruptedExceptionHandler != null) {
                CancellableLockSynchronizer(
                    runnable,
                    interruptedExceptionHandler
                )
            } else {
                // Reached when either argument is null, so a single supplied hook is ignored.
                LockSynchronizer()
            }
    }
}
