/*
 * Gives each thread its own java.util.Random, created on that thread's first get().
 */
package rng

import java.util.Random

class RandomThreadLocal : ThreadLocal<Random>() {
    override fun initialValue(): Random {
        return Random()
    }
}
