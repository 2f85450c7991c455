package app.time

/**
 * The wall clock, behind a class so token expiry checks can be tested with a fixed time.
 */
open class TimeProvider {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun currentTime(): Long = currentTimeMillis()

    /** The same clock read as a property. */
    @get:JvmName("now")
    val now: Long
        get() = currentTimeMillis()
}
