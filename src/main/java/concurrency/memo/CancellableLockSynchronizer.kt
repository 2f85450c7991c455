/*
 * Acquires a lock through repeated timed attempts, so a cancellation check runs while waiting and
 * any interruption goes to a supplied handler.
 */
package concurrency.memo

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Synchronizer that can be interrupted while waiting for a lock via tryLock with timeout strategy
 */
internal class CancellableLockSynchronizer(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : LockSynchronizer(
        lock
    ) {
    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit
    ) : this(
        ReentrantLock(),
        checkCancelled,
        interruptedExceptionHandler
    )

    override fun lock() {
        try {
            // After each failed 50 ms attempt checkCancelled runs; an exception it throws
            // propagates out of lock() and ends the wait.
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            // After the handler returns, lock() returns normally without holding the lock.
            interruptedExceptionHandler(e)
        }
    }
}
