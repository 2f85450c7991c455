package rng

import java.util.Random

/**
 * Generates integers from a [Random].
 */
abstract class RandomSource : IntSource() {

    /**
     * Draws from whatever Random the subclass returns on each call.
     */
    override fun nextInt(): Int {
        return random().nextInt()
    }

    abstract fun random(): Random
}
