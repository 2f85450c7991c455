package app.crashlog

/**
 * Clock supplying the current time
 */
class SystemClock2 {

    /**
     * This is wall-clock time, so changing the device clock shifts the intervals CrashLoopDetector
     * measures.
     */
    fun nowMillis(): Long = System.currentTimeMillis()
}
