package app.log

/**
 * Where KirkJobService uploads the queued logs.
 */
data class ServiceUrlParams(val url: String)
