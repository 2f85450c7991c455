/*
 * Tests CancellableLockSynchronizer, which waits for a ReentrantLock while running a cancellation
 * check and passing an interruption to a handler. holdLockElsewhere leaves a helper thread owning
 * the lock until release is counted down, so lock() always has to wait. Each test counts release
 * down afterwards so the helper can unlock and end.
 */
package concurrency.memo

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CancellableLockSynchronizerTest {

    private val lock = ReentrantLock()
    private val release = CountDownLatch(1)

    /**
     * Returns only once the helper thread owns the lock, so the synchronizer never finds the lock
     * free.
     */
    private fun holdLockElsewhere() {
        val held = CountDownLatch(1)
        thread {
            lock.lock()
            held.countDown()
            release.await()
            lock.unlock()
        }
        held.await()
    }

    @Test
    fun waitingPollsTheCancellationCheckUntilItAbandons() {
        holdLockElsewhere()
        var checks = 0
        // The check passes once and throws on its second call, which shows that lock() keeps
        // rechecking while it waits.
        val synchronizer = CancellableLockSynchronizer(lock, Runnable {
            if (++checks == 2) throw CancellationException("cancelled")
        }, { throw AssertionError("not interrupted") })

        // runCatching captures the exception, so the helper can be released before the asserts
        // run.
        val failure = runCatching { synchronizer.lock() }.exceptionOrNull()
        release.countDown()

        assertTrue(failure is CancellationException)
        assertEquals(2, checks)
        assertFalse(lock.isHeldByCurrentThread)
    }

    @Test
    fun interruptedWaitGoesToTheHandlerWithoutTheLock() {
        holdLockElsewhere()
        val interrupted = mutableListOf<InterruptedException>()

        // With the thread interrupted before lock(), the handler receives exactly one
        // InterruptedException and lock() returns normally without holding the lock.
        Thread.currentThread().interrupt()
        CancellableLockSynchronizer(lock, Runnable { }, { interrupted += it }).lock()
        release.countDown()

        assertEquals(1, interrupted.size)
        assertFalse(lock.isHeldByCurrentThread)
    }
}
