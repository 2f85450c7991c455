package app.consumer.repository

/**
 * Log tag for this package, taken from ConsumerRepository's simple class name.
 */
val LogTag = ConsumerRepository::class.java.simpleName

/** The name ConsumerRepository reads the tag under. */
internal object CastyKnights {
    val tag: String get() = LogTag
}
