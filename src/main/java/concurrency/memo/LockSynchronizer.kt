/*
 * Implements Synchronizer by passing lock and unlock to a Lock, a ReentrantLock by default, which
 * subclasses can reach through getLock.
 */
package concurrency.memo

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockSynchronizer
    internal constructor(
        private val lock: Lock = ReentrantLock()
    ) : Synchronizer {
        override fun unlock() = lock.unlock()

        override fun lock() = lock.lock()

        protected fun getLock(): Lock = lock
    }
