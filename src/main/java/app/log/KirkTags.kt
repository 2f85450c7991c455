package app.log

/**
 * Computed once, from the simple class name of StatsLogger.
 */
private val tag: String = StatsLogger::class.java.simpleName

/** Returns the tag for StatsLogger */
fun getTag(): String = tag
