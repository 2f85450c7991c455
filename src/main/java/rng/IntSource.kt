package rng

import java.io.Serializable

/**
 * A source of random integers.
 *
 * The companion [Default] delegates to a shared source provided by the platform.
 *
 * @see [RandomSource]
 */
abstract class IntSource {

    /**
     * Returns the next random integer.
     */
    abstract fun nextInt(): Int

    /**
     * Serializable so a reference to Default can be written; writeReplace and readResolve keep it
     * a single instance after reading.
     */
    companion object Default : IntSource(), Serializable {
        /**
         * Resolved once, when Default is initialised; every nextInt call delegates here.
         */
        private val shared: IntSource = ThreadLocalRandomSource()

        override fun nextInt(): Int {
            return shared.nextInt()
        }

        /**
         * Writes a marker object, so deserializing never creates a second Default.
         */
        private fun writeReplace(): Any = SerializedDefault

        // Deserializes back to the single Default instance.
        private object SerializedDefault : Serializable {
            @Suppress("ConstPropertyName")
            private const val serialVersionUID: Long = 0
            @Suppress("unused")
            private fun readResolve(): Any = IntSource.Default
        }
    }
}
