/*
 * Holds an optional HTTP code and parsed error body, plus two log strings.
 */
package app.error.model

import basket.error.ErrorResponse

data class ErrorInfo(
    val httpCode: Int?,
    val error: ErrorResponse?,
    val logError: String,
    val logInnerError: String
)
