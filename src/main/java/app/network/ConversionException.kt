package app.network

/**
 * LorroviaHttpClient.execute catches this and logs it, and the request is not queued.
 */
class ConversionException(error: String) : Throwable(error)
