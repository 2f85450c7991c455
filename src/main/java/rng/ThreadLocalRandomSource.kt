/*
 * A RandomSource that draws from the calling thread's own Random, so each thread uses a separate
 * generator.
 */
package rng

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    private val storage = RandomThreadLocal()

    override fun random(): Random {
        return storage.get()
    }
}
