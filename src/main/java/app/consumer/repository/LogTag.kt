package app.consumer.repository

/**
 * Log tag for this package, taken from ConsumerRepository's simple class name.
 */
val LogTag = ConsumerRepository::class.java.simpleName
