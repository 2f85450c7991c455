package errors

import errorconfig.ErrorSpec

/**
 * An error type that can be shown through ErrorFactory and logged through ErrorResponse.
 */
interface ErrorDetails : ErrorSpec
