package address2

/**
 * A geocoding lookup answered with a status other than OK or ZERO_RESULTS; status names it.
 */
class ErrorStatusException(val status: String) : Throwable(status)
