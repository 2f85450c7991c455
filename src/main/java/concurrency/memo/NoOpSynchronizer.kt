package concurrency.memo

/**
 * Synchronizer doing nothing.
 */
object NoOpSynchronizer : Synchronizer {
    /**
     * Both calls return immediately, so callers get no mutual exclusion.
     */
    override fun unlock() {
        // NoOp
    }

    override fun lock() {
        // NoOp
    }
}
