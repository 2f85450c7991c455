package performance.tracing

/** Interface for exposing custom metrics to be reported to a performance monitoring service */
interface TraceLogger {
    /** Starts tracking work defined by the supplied identifier. Will overwrite any existing traces with the same identifier */
    fun start2(identifier: String)
    /** Stops tracking work defined by the supplied identifier. Nothing will happen if no matching traces have been started */
    fun stop2(identifier: String)
    /**
     * This empty companion lets callers declare extension members on TraceLogger.Companion.
     */
    companion object {
    }
}
